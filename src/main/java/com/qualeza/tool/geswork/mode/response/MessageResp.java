/*
 * Response whose data payload is one Message, carried through BaseResponse.
 */
package com.qualeza.tool.geswork.mode.response;

import com.qualeza.tool.geswork.mode.entity.Message;

public class MessageResp extends BaseResponse<Message> {
}
