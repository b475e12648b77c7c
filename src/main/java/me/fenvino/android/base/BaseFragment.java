/*
 * Fragment counterpart of BaseActivity. onCreateView inflates the binding; onViewCreated then
 * picks the view model, binds it, wires its navigation events and calls initData. The view model
 * comes from initViewModel or, when that gives null, from a provider scoped to this fragment, with
 * the class read from the generic superclass. Observers follow the view's lifecycle, and
 * onDestroyView unbinds.
 */
package me.fenvino.android.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.trello.rxlifecycle2.components.support.RxFragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the data-bound fragments: inflates the layout initContentView names, binds the view
 * model of the second type parameter to variable initVariableId, then calls initData.
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends RxFragment {
    protected V binding;
    protected VM viewModel;
    private int viewModelId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModelId = initVariableId();
        viewModel = initViewModel();
        if (viewModel == null) {
            Class<? extends BaseViewModel> modelClass = BaseViewModel.class;
            Type type = getClass().getGenericSuperclass();
            // Climbs until a parameterized superclass appears. For MyFragment extends
            // BaseFragment<MyBinding, MyVM> it stops at once, while a subclass of MyFragment
            // climbs one level first.
            while (!(type instanceof ParameterizedType) && type instanceof Class) {
                type = ((Class<?>) type).getGenericSuperclass();
            }
            if (type instanceof ParameterizedType) {
                // Index 1 is the VM argument. If it is a type variable rather than a class,
                // BaseViewModel itself is created.
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[1];
                if (arg instanceof Class) {
                    modelClass = (Class<? extends BaseViewModel>) arg;
                }
            }
            // Scoped to this fragment, so the view model lives as long as the fragment, not its
            // activity. AndroidViewModelFactory passes the Application to the constructor.
            viewModel = (VM) new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(modelClass);
        }
        binding.setVariable(viewModelId, viewModel);
        // The view lifecycle owner stops LiveData updates to the binding once the view is
        // destroyed, even while the fragment object is kept.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        registerUIChangeCallBack();
        initData();
    }

    /** The view model asks its screen to open another one, or to close. */
    private void registerUIChangeCallBack() {
        viewModel.getStartActivityEvent().observe(getViewLifecycleOwner(), params -> {
            Intent intent = new Intent(requireContext(), (Class<?>) params.get(BaseViewModel.CLASS));
            Bundle bundle = (Bundle) params.get(BaseViewModel.BUNDLE);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        });
        // Finish closes the whole host activity, not just this fragment.
        viewModel.getFinishEvent().observe(getViewLifecycleOwner(), finish -> requireActivity().finish());
    }

    public abstract int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract int initVariableId();

    /**
     * A fragment may build its own view model; null lets the base make one of the declared type.
     */
    public VM initViewModel() {
        return null;
    }

    public void initData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }
}
