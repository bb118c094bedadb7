package com.syvezo.rpc;

public interface MessageHandler {
    /**
     * 消息处理器回调接口
     * @param message 注册处理器时传入的对象
     * @param request 收到的消息及其元数据，通过此接口应答客户端
     * @return 如果消息已处理,返回true,否则交下一个消息处理器处理,都未处理则当作未知消息，抛弃掉
     */
    boolean handle(Object message, Request request);
}
