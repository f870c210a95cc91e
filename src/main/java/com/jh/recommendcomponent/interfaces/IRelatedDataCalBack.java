/*
 * Gets a related-goods load's result: success with the data, or fail with a message.
 */
package com.jh.recommendcomponent.interfaces;

import com.jh.recommendcomponent.dto.RelatedDataResultDTO;

public interface IRelatedDataCalBack {
    void success(RelatedDataResultDTO data);

    void fail(String msg);
}
