package network;

/**
 * 基础request的参数放在此处
 */
public class BaseRequest {
}
