package com.reports.finance;

import com.as.client.asui.common.MessageBox;
import com.as.easyhttp.EasyHttp;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Reads the tracker's answers for AttachImageDialog: an error answer is shown in the dialog and counts as failed (null
 * or 0); otherwise text is returned as is and a number is the id answered ({"id": 5} or {"ids": [7]}).
 */
final class AccountBinaryConverter implements EasyHttp.Converter {

    private final AttachImageDialog dialog;

    AccountBinaryConverter(AttachImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Object convert(String body, Type returnType) throws IOException {
        JsonNode answer = new ObjectMapper().readTree(body);
        if (answer.path("error").asBoolean()) {
            MessageBox.showWarning(dialog, answer.path("message").asText());
            return returnType == String.class ? null : 0;
        }
        return returnType == String.class ? body : (answer.has("ids") ? answer.get("ids").path(0) : answer.path("id")).asInt();
    }
}
