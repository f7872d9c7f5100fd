package com.as.interfaces;

import com.as.common.messages.FlagSelection;

/** Told the narration text the user picked. */
public interface NarrationTextListener {

    void setNarrationText(FlagSelection selection);
}
