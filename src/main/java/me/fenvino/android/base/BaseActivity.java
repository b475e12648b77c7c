package me.fenvino.android.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the data-bound screens: inflates the layout initContentView names, binds the view model
 * of the second type parameter to variable initVariableId, then calls initData.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends RxAppCompatActivity {
    public V binding;
    protected VM viewModel;
    private int viewModelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewDataBinding(savedInstanceState);
        registerUIChangeCallBack();
        initData();
        initViewObservable();
    }

    @SuppressWarnings("unchecked")
    private void initViewDataBinding(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModelId = initVariableId();
        viewModel = initViewModel();
        if (viewModel == null) {
            Class<? extends BaseViewModel> modelClass = BaseViewModel.class;
            Type type = getClass().getGenericSuperclass();
            while (!(type instanceof ParameterizedType) && type instanceof Class) {
                type = ((Class<?>) type).getGenericSuperclass();
            }
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[1];
                if (arg instanceof Class) {
                    modelClass = (Class<? extends BaseViewModel>) arg;
                }
            }
            viewModel = (VM) new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(modelClass);
        }
        if (binding != null) {
            binding.setVariable(viewModelId, viewModel);
            binding.setLifecycleOwner(this);
        }
    }

    /** The view model asks its screen to open another one, or to close. */
    private void registerUIChangeCallBack() {
        viewModel.getStartActivityEvent().observe(this, params -> {
            Intent intent = new Intent(this, (Class<?>) params.get(BaseViewModel.CLASS));
            Bundle bundle = (Bundle) params.get(BaseViewModel.BUNDLE);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        });
        viewModel.getFinishEvent().observe(this, finish -> finish());
    }

    /** Opens clz with the bundle as its extras (none when null). */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract int initVariableId();

    /**
     * A screen may build its own view model; null lets the base make one of the declared type.
     */
    public VM initViewModel() {
        return null;
    }

    public void initData() {
    }

    /** Where a screen observes its view model's events. */
    public void initViewObservable() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            binding.unbind();
        }
    }
}
