/*
 * A read-only record of one message: title, body and a creation date already formatted as text.
 */
package com.velvodor.bean;

import java.io.Serializable;

/**
 * A message to the user.
 */
public class MessagesList implements Serializable {
    private String Title;
    private String Content;
    private String CreateDateText;

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public String getCreateDateText() {
        return CreateDateText;
    }
}
