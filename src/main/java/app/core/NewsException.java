package app.core;

// 自定义运行时异常类
public class NewsException extends RuntimeException {

    // 无参构造函数
    public NewsException() {
        // 调用父类无参构造函数
        super();
    }

    // 带参构造函数
    public NewsException(int errorCode) {
        // 参数未使用，调用父类无参构造函数
        super();
    }
}
