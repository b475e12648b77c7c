/*
 * Drops down a list of school years beneath its anchor with a partial shadow. The constructor
 * keeps the given list, and `onCreate` binds it to a `SchoolYearAdapter`. A tap marks only the
 * tapped entry as checked, passes it to the registered listener, and then closes the popup.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.fenvino.android.entity.SchoolYearEntity;
import com.fenvino.android.ui.main.space.SchoolYearAdapter;
import com.fenvino.app.amine.R;

import java.util.ArrayList;

public class SchoolYearAttachPopup extends PartShadowPopupView implements OnItemClickListener {

    private RecyclerView recyclerView;
    private SchoolYearAdapter adapter;

    private ArrayList<SchoolYearEntity> entities;

    private SelectListener listener;

    /**
     * A null list is replaced with an empty one, so `onCreate` and the click handler never deal
     * with null.
     */
    public SchoolYearAttachPopup(@NonNull Context context, ArrayList<SchoolYearEntity> entities) {
        super(context);
        if (entities != null) {
            this.entities = entities;
        } else {
            this.entities = new ArrayList<>();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_school_year;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);


        adapter = new SchoolYearAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setList(entities);
        adapter.setOnItemClickListener(this);

    }

    /**
     * With a listener set, every entry is unchecked and then the tapped one is checked, so at most
     * one entry stays checked. The listener receives the item from the adapter's data at that
     * position. Without a listener the checked flags are left alone, but the popup still closes.
     */
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (listener != null) {
            for (SchoolYearEntity item:entities){
                item.setChecked(false);
            }
            entities.get(position).setChecked(true);
            listener.onSelect(this.adapter.getData().get(position));
        }
        dismiss();
    }

    public void setOnPopItemClickListener(SelectListener listener) {
        this.listener = listener;
    }

    public interface SelectListener {
        void onSelect(SchoolYearEntity data);
    }
}
