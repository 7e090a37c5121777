package com.velvodor.bean;

import java.io.Serializable;

/**
 * A row of GetCommunicationList, which JSONHelper can read; no screen shows one yet.
 */
public class CommentsDetailCommentList implements Serializable {
}
