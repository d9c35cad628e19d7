/*
 * Response whose data payload is a list of WorkEntity, carried through BaseResponse.
 */
package com.qualeza.tool.geswork.mode.response;

import com.qualeza.tool.geswork.mode.entity.WorkEntity;

import java.util.List;

public class WorkListResp extends BaseResponse<List<WorkEntity>> {
}
