/*
 * Response whose data payload is one Task, carried through BaseResponse.
 */
package com.qualeza.tool.geswork.mode.response;

import com.qualeza.tool.geswork.mode.entity.Task;

public class SingleTaskResp extends BaseResponse<Task> {
}
