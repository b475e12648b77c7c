package me.fenvino.android.binding.command;

/**
 * What a bound view runs on its event: execute() runs the plain action, execute(value) the
 * value action.
 */
public class BindingCommand<T> {
    private VoidAction execute;
    private ValueAction<T> consumer;

    public BindingCommand(VoidAction execute) {
        this.execute = execute;
    }

    public BindingCommand(ValueAction<T> consumer) {
        this.consumer = consumer;
    }

    public void execute() {
        if (execute != null) {
            execute.call();
        }
    }

    public void execute(T parameter) {
        if (consumer != null) {
            consumer.call(parameter);
        }
    }
}
