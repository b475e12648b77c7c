/*
 * Compound search input that inflates its own layout and reports to a SearchBarListener. Typing is
 * debounced by 300 ms. In instant mode each settled text either triggers search or, when empty,
 * clear, and the cancel icon follows whether any text is present. The keyboard search action and
 * the search icon send only non-blank text, and the cancel icon empties the field and calls clear.
 */
package com.fenvino.android.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.fenvino.common.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import me.fenvino.android.utils.StringUtils;

public class SearchBar extends LinearLayout {

    private RelativeLayout wrapLayout;
    public RelativeLayout searchWordLayout;
    public EditText searchEdit;
    public ImageView searchButton;
    public ImageView cancelButton;

    /**
     * init reads this while it still holds its initializer value, so the debounced watcher is
     * always subscribed. Changing it later only decides whether settled text searches or just
     * toggles the cancel icon.
     */
    public boolean instantSearch = true; // true : 是指输入文字，马上查询
    public SearchBarListener listener;
    public SearchBarTextListener textChangeListener;

    /**
     * Quiet period after the last keystroke before the text is handled.
     */
    private static long DEBOUNCE_MILLIS = 300L;

    public View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            delclear();
        }
    };

    public interface SearchBarListener {
        public void clear();

        public void search(String key);
    }

    public interface SearchBarTextListener {
        void textChanged();
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchBar(Context context) {
        super(context);
        init();
    }

    @SuppressLint("NewApi")
    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.mylcom_search_bar, this);
        wrapLayout = (RelativeLayout) findViewById(R.id.wrap);
        searchButton = (ImageView) findViewById(R.id.search_button);
        cancelButton = (ImageView) findViewById(R.id.search_bar_cancel);
        searchEdit = (EditText) findViewById(R.id.search_word);
        searchWordLayout = (RelativeLayout) findViewById(R.id.search_word_rl);
        // Makes the keyboard show a search action, which the editor listener below handles.
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        if (instantSearch) {
            delayTextChange();
        }

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes every editor action, not only search. After a search
                // action the keyboard is hidden even when the text is blank.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        String text = searchEdit.getText().toString();
                        if (!StringUtils.isTrimEmpty(text)) {
                            if (listener != null) {
                                listener.search(text);
                            }
                        }
                        hidekeybord();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // Unlike the keyboard action, tapping the icon leaves the soft keyboard open.
        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = searchEdit.getText().toString();
                if (!StringUtils.isTrimEmpty(text)) {
                    if (listener != null) {
                        listener.search(text);
                    }
                }
            }
        });

        searchEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setCursorVisible(true);

            }
        });

        cancelButton.setOnClickListener(clearClickListener);
    }

    public void requestSearchBarFocus() {
        searchEdit.requestFocus();
    }

    public void setEditBackgroundResource(int resid) {
        this.searchWordLayout.setBackgroundResource(resid);
    }

    /**
     * Colors the inner wrap layout rather than this LinearLayout itself.
     */
    @Override
    public void setBackgroundColor(int color) {
        wrapLayout.setBackgroundColor(color);
    }

    public void setSearchBg(int resid) {
        this.searchWordLayout.setBackgroundResource(resid);
    }

    private void delayTextChange() {
        // RxBinding emits the current text on subscribe, so with empty initial text the listener's
        // clear may be called once the quiet period passes.
        Observable<TextViewTextChangeEvent> clicks = RxTextView.textChangeEvents(searchEdit);
        // debounce emits on a computation thread, so observeOn moves handling back to the main
        // thread before any view is touched.
        clicks.debounce(DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TextViewTextChangeEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TextViewTextChangeEvent textViewTextChangeEvent) {
                        CharSequence text = textViewTextChangeEvent.text();
                        if (instantSearch) {
                            searchWord(text);
                        } else {
                            if (TextUtils.isEmpty(text.toString())) {
                                cancelButton.setVisibility(View.GONE);
                            } else {
                                cancelButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Empty text hides the cancel icon and calls clear. Otherwise the icon is shown,
     * textChangeListener is told first, and then search runs with the full text, which is not
     * trimmed or checked for blanks here.
     */
    private void searchWord(CharSequence text) {
        if (TextUtils.isEmpty(text.toString())) {
            cancelButton.setVisibility(View.GONE);
            if (listener != null) {
                listener.clear();
            }
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            if (textChangeListener != null) {
                textChangeListener.textChanged();
            }
            if (listener != null) {
                listener.search(text.toString());
            }
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hidekeybord() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    /**
     * Setting empty text also goes through the debounced watcher, so in instant mode clear is
     * called a second time after the quiet period, besides the direct call below.
     */
    public void delclear() {
        searchEdit.setText("");
        hidekeybord();
        if (listener != null) {
            listener.clear();
        }
    }
}
