package app.util;

/**
 * 任务抽象类
 *
 */
abstract public class TemplateTask<T> {

    /**
     * 任务处理方法
     */
    abstract public void handle (Object ret);

    /**
     * 重置
     */
    public void onReset () {}

    /**
     * 执行任务
     */
    abstract public void process (T... params);
}
