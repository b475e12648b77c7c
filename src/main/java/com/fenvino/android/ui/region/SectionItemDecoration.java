/*
 * Draws letter headers for a grouped RecyclerView list. It reserves a band above each item whose
 * section differs from the previous item's, paints the letter in that band, and keeps the first
 * visible item's letter pinned at the top of the list. sections is read by layout position, so
 * item i is matched with sections.get(i), and setData swaps the list by reference. getItemOffsets
 * and onDraw use the same tests, so a band is painted only where space was reserved.
 */
package com.fenvino.android.ui.region;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.YCAddressAdd;
import com.fenvino.app.amine.R;

import java.util.List;

public class SectionItemDecoration extends RecyclerView.ItemDecoration {
    private Paint backgroundPaint;//头布局背景色画笔
    private TextPaint textPaint;//字体画笔
    private int backgroundColor;//背景色
    private int sectionHeight;//头布局高度
    private int sectionTextSize;//字体大小
    private int sectionTextColor;//字体颜色
    private List<YCAddressAdd> sections;
    private Rect textBounds;//字体范围

    public SectionItemDecoration(Context context, List<YCAddressAdd> sections) {
        this.sections = sections;
        backgroundColor = context.getResources().getColor(R.color.white);
        sectionHeight = (int) context.getResources().getDimension(R.dimen.dp_20);
        sectionTextSize = (int) context.getResources().getDimension(R.dimen.dp_12);
        sectionTextColor = context.getResources().getColor(R.color.black);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(sectionTextSize);
        textPaint.setColor(sectionTextColor);
        textBounds = new Rect();
    }

    private void drawSection(Canvas canvas, int left, int right, View childView, RecyclerView.LayoutParams layoutParams, int position) {

        // The rectangle covers exactly the band getItemOffsets reserved above the item. The
        // baseline is set half a band minus half the text height above the band's bottom: with a
        // band of 40 and a text height of 12 it sits 14 above the item, so the text spans 26 to 14
        // above it, centered in the band.
        canvas.drawRect(left, childView.getTop() - layoutParams.topMargin - sectionHeight, right, childView.getTop() - layoutParams.topMargin, backgroundPaint);
        textPaint.getTextBounds(sections.get(position).getSection(), 0, sections.get(position).getSection().length(), textBounds);
        canvas.drawText(sections.get(position).getSection(), childView.getPaddingLeft(),
                childView.getTop() - layoutParams.topMargin - (sectionHeight / 2 - textBounds.height() / 2), textPaint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int index = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Positions outside the list get no band, and neither does any item while the list is null
        // or empty.
        if (sections == null || sections.isEmpty() || index > sections.size() - 1 || index <= -1) {
            return;
        }
        // The order of the tests keeps index - 1 from reaching -1: position 0 is always caught by
        // one of the first two branches. A null section gets no band, which onDraw mirrors by
        // drawing none.
        if (index == 0 && sections.get(index).getSection() != null) {
            //如果是第一个，就把头布局加进去
            outRect.set(0, sectionHeight, 0, 0);
        } else if (sections.get(index).getSection() == null) {
            // 如果某一项的组名为null也不给它空出头布局位置，对应下面画头布局时也不为它画头布局
        } else if (!sections.get(index).getSection().equals(sections.get(index - 1).getSection())) {
            //如果与上一个item的组名称不同就加入头布局
            outRect.set(0, sectionHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        View childView;
        RecyclerView.LayoutParams layoutParams;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            childView = parent.getChildAt(i);
            layoutParams = (RecyclerView.LayoutParams) childView.getLayoutParams();
            int index = layoutParams.getViewLayoutPosition();
            if (sections == null || sections.isEmpty() || index > sections.size() - 1 || index <= -1) {
                continue;
            }
            if (index == 0 && sections.get(index).getSection() != null) {
                //第一项画上头布局
                drawSection(canvas, left, right, childView, layoutParams, index);
            } else if (sections.get(index).getSection() == null) {
                //如果某一项的组名为null就不画头布局
            } else if (!sections.get(index).getSection().equals(sections.get(index - 1).getSection())) {
                //与上一项的组名不同就画上头布局
                drawSection(canvas, left, right, childView, layoutParams, index);
            }

        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // 得到当前界面可见数据的第一条在总数据中的位置
        int pos = layoutManager.findFirstVisibleItemPosition();
        if (pos < 0) {
            return;
        }
        //如果列表数据集为空
        if (sections == null || sections.isEmpty()) {
            return;
        }
        String sectionName = sections.get(pos).getSection();
        if (sectionName == null) {
            return;
        }
        // 找到对应可见条目的view视图信息，为的是拿偏移量
        View child = parent.findViewHolderForLayoutPosition(pos).itemView;
        boolean flag = false;
        // When the next item starts a new section and the current item's bottom has risen above
        // the band height, the canvas is shifted up by the difference. With a band of 40, a top of
        // -30 and a height of 50 the bottom is at 20, so the header is drawn 20 higher and is
        // pushed out by the next one.
        if ((pos + 1) < sections.size()
                && sectionName != null
                && !sectionName.equals(sections.get(pos + 1).getSection())
                && (child.getHeight() + child.getTop() < sectionHeight)
        ) {
            //下一组的头布局顶上来时，画布随之上移
            c.save();
            flag = true;
            c.translate(0, child.getHeight() + child.getTop() - sectionHeight);
        }
        //开始绘制组名
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight()
                - parent.getPaddingRight(), parent.getPaddingTop() + sectionHeight, backgroundPaint);
        textPaint.getTextBounds(sectionName, 0, sectionName.length(), textBounds);
        // The baseline is the band's middle plus half the text height: with a top padding of 0, a
        // band of 40 and a text height of 12 it is 26, centering the text between 14 and 26.
        c.drawText(sectionName, child.getPaddingLeft(), parent.getPaddingTop() + sectionHeight - (sectionHeight / 2 - textBounds.height() / 2), textPaint);
        if (flag) {
            //画完恢复画布原位置
            c.restore();
        }

    }

    /**
     * The list is not copied; refilling it later changes the headers without another setData call.
     */
    public void setData(List<YCAddressAdd> list) {
        this.sections = list;
    }
}
