/*
 * Sorts a BaseResponse inside its constructor: ret equal to CodeConst.CODE with message
 * "session失效" calls msgSession, another message calls complete, and any other ret calls exception.
 * Since these run during construction, subclass field initializers have not run yet when an
 * override is called.
 */
package onexception;

import com.qualeza.tool.geswork.mode.response.BaseResponse;

import constant.CodeConst;

/**
 * 根据返回结果分发：ret为"0"时判断是否session失效，否则视为异常
 */
public class MainException extends HandlerException {
    BaseResponse responseObject;

    public MainException(BaseResponse response) {
        responseObject = response;
        if (CodeConst.CODE.equals(responseObject.getRet())) {
            if ("session失效".equals(responseObject.getMsg())) {
                //session失效
                msgSession();
            } else {
                complete();
            }
        } else {
            exception();
        }
    }

}
