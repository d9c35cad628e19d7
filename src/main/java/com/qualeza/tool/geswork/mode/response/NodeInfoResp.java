/*
 * Response whose data payload is a list of WorkNode, carried through BaseResponse.
 */
package com.qualeza.tool.geswork.mode.response;

import com.qualeza.tool.geswork.mode.entity.WorkNode;

import java.util.List;

public class NodeInfoResp extends BaseResponse<List<WorkNode>> {
}
