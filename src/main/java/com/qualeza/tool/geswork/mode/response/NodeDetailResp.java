/*
 * Response whose data payload is one NodeDetail, carried through BaseResponse.
 */
package com.qualeza.tool.geswork.mode.response;

import com.qualeza.tool.geswork.mode.entity.NodeDetail;

public class NodeDetailResp extends BaseResponse<NodeDetail> {
}
