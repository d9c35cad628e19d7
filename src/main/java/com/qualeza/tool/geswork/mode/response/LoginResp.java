/*
 * Response whose data payload is a single UserLoginInfo, carried through BaseResponse.
 */
package com.qualeza.tool.geswork.mode.response;

import com.qualeza.tool.geswork.mode.entity.UserLoginInfo;

public class LoginResp extends BaseResponse<UserLoginInfo> {

}
