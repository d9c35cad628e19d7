/*
 * Response whose data payload is one VersionUpdate, carried through BaseResponse.
 */
package com.qualeza.tool.geswork.mode.response;

import com.qualeza.tool.geswork.mode.entity.VersionUpdate;

public class UpdateResp extends BaseResponse<VersionUpdate> {
}
