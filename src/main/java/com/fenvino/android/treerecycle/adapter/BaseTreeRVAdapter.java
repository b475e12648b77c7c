package com.fenvino.android.treerecycle.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.adapter.OnItemChildClickListener;
import com.fenvino.android.adapter.OnItemClickListener;
import com.fenvino.android.adapter.node.TreeNode;
import com.fenvino.android.treerecycle.ex.StopMsgException;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Shows a tree of nodes as a flat list. Only nodes whose ancestors are all expanded are visible,
 * in depth-first order, and each row's view type is its node's level.
 */
public abstract class BaseTreeRVAdapter<M extends TreeNode>
        extends BaseRVAdapterV2<RecyclerView.ViewHolder, M> {
    protected OnItemClickListener itemClickListener;
    protected OnItemChildClickListener childClickListener;

    /**
     * Walks the visible (expanded) nodes in order and throws a StopMsgException
     * carrying the node at the given position together with its level.
     */
    private void getLevel(int notLevel, List<M> nodes, LevelCounter countor) {
        // The counter is shared across the recursion, so counting continues through subtrees. A
        // position past the last visible node ends the walk without throwing.
        if (nodes == null) {
            return;
        }
        for (M n : nodes) {
            if (n.isExpand()) {
                countor.setCount(countor.getCount() + 1);
                // The position is zero-based and the count is raised first, so position p matches
                // the (p+1)-th visible node. Example: A expanded with children a1 and a2, then B;
                // position 2 gives a2.
                if (notLevel + 1 == countor.getCount()) {
                    throw new StopMsgException(String.valueOf(n.getLevel()))
                            .setTree(n);
                }
                // Children are counted right after their parent, which gives pre-order.
                getLevel(notLevel, n.getChilds(), countor);
            } else {
                countor.setCount(countor.getCount() + 1);
                if (notLevel + 1 == countor.getCount()) {
                    throw new StopMsgException(String.valueOf(n.getLevel()))
                            .setTree(n);
                }
            }
        }
    }

    /**
     * Each node counts 1, plus its visible descendants when it is expanded. The tree above gives
     * 4, and a null list gives 0.
     */
    private Integer getTotal(List<M> child) {
        int size = child == null ? 0 : child.size();
        int tCount = 0;
        for (int i = 0; i < size; i++) {
            TreeNode treeNode = child.get(i);
            if (treeNode.isExpand()) {
                tCount += 1;
                tCount += getTotal(treeNode.getChilds());
            } else {
                tCount += 1;
            }
        }
        return tCount;
    }

    @Override
    public int getItemCount() {
        return getTotal(data);
    }

    @Override
    public int getItemViewType(int position) {
        // A found node ends the walk by exception. Type 0 is returned only for a position beyond
        // the visible nodes.
        try {
            getLevel(position, data, new LevelCounter());
            return 0;
        } catch (StopMsgException e) {
            return Integer.parseInt(e.getMessage());
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        // The lookup runs on the main thread, where the data is changed, and the typed bind runs
        // later, after this method has returned. If no node is found, nothing is emitted and
        // nothing is bound.
        Observable.create((ObservableOnSubscribe<StopMsgException>) e -> {
            try {
                getLevel(position, data, new LevelCounter());
            } catch (StopMsgException e2) {
                e.onNext(e2);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StopMsgException>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(StopMsgException e) {
                        int type = Integer.parseInt(e.getMessage());
                        M treeNode = e.getTree();
                        // The data may have changed since the holder was made (a reply replacing
                        // the placeholder row): a holder of another type waits for the rebind.
                        if (holder.getItemViewType() != type) return;
                        // A holder recycled for another row waits for that row's own bind.
                        if (holder.getAdapterPosition() != position) return;
                        onBindViewHolder(type, treeNode, holder);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    public abstract void onBindViewHolder(int viewType, M t, RecyclerView.ViewHolder holder);

    public void setOnTreeItemChildClickListener(
            OnItemChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public void setOnTreeItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A mutable holder, so every recursive getLevel call advances one shared count.
     */
    private static class LevelCounter {
        int counter = 0;

        LevelCounter() {
        }

        int getCount() {
            return counter;
        }

        void setCount(int counter) {
            this.counter = counter;
        }
    }
}
