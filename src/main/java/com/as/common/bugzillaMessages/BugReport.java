/*
 * Gathers the text of one bug or feature request for the bug tracker into twelve String fields.
 * Each field has a setter and no getter, so this class only writes the values.
 */
package com.as.common.bugzillaMessages;

/** A bug or feature request filed with the bug tracker. */
public class BugReport {
    /**
     * Every field, compId included, is a String that stays null until its setter runs. Names such
     * as sub_component, qa_contact, cunstomer and stepsToReduce are used exactly as spelled, so
     * any mapping by field name must use those spellings.
     */
    private String cunstomer, boyName, component, stepsToReduce, sub_component, location, summary, compId, operatingSystem, severity, desc, qa_contact;

    public void setCunstomer(String cunstomer) { this.cunstomer = cunstomer; }
    public void setBoyName(String boyName) { this.boyName = boyName; }
    public void setComponent(String component) { this.component = component; }
    public void setStepsToReduce(String stepsToReduce) { this.stepsToReduce = stepsToReduce; }
    public void setSub_component(String sub_component) { this.sub_component = sub_component; }
    public void setLocation(String location) { this.location = location; }
    public void setSummary(String summary) { this.summary = summary; }
    public void setCompId(String compId) { this.compId = compId; }
    public void setOperatingSystem(String operatingSystem) { this.operatingSystem = operatingSystem; }
    public void setSeverity(String severity) { this.severity = severity; }
    public void setDesc(String desc) { this.desc = desc; }
    public void setQa_contact(String qa_contact) { this.qa_contact = qa_contact; }
}
