/*
 * Read-only holder of a link message's address list, null unless filled from outside.
 */
package com.jh.common.messagecenter;

import java.util.List;

/**
 * The body of a link message (product type 17): the addresses it links to.
 */
public class MessageDTO {
    private List<String> linkUrlInfo;

    public List<String> getLinkUrlInfo() {
        return linkUrlInfo;
    }
}
