/*
 * Gives empty bodies for all three ResultException callbacks, so subclasses override only the
 * outcomes they need.
 */
package onexception;

public abstract  class HandlerException implements ResultException {
    @Override
    public void msgSession() {
      //session失效
    }

    @Override
    public void complete() {
      //请求成功
    }

    @Override
    public void exception() {
      //请求异常
    }
}
