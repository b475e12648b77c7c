/*
 * Search bar view that inflates its layout in each constructor and passes typed words to a
 * SearchListener. A search fires from the keyboard's search action or from the search button, and
 * both skip words that are blank after trimming. Only the keyboard path hides the soft keyboard.
 * Every text edit shows the cancel button while text remains and hides it otherwise, and text that
 * becomes blank calls clear() on the listener. The cancel button empties the field through
 * delclear, so the listener gets clear() once from the text watcher and once from delclear.
 */
package com.fenvino.android.ui.search.home;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import androidx.annotation.Nullable;

import com.fenvino.common.R;

import me.fenvino.android.utils.StringUtils;

public class SearchBox extends LinearLayout {
    public ImageView searchButton;
    public ImageView cancelButton;
    public EditText searchEdit;
    private RelativeLayout wrapLayout;
    public RelativeLayout searchWordLayout;
    /**
     * Public and nullable; every call site checks it for null, so search and clear events are
     * dropped while it is unset.
     */
    public SearchListener searchListener;
    /**
     * Nullable like searchListener; searchWord notifies it before searching.
     */
    public TextChangedListener textChangedListener;

    /**
     * Hides the keyboard for the window that holds the edit field; flag 0 sets no hide
     * restrictions.
     */
    private void hidekeybord() {
        InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    /**
     * Public so it can be read from outside; init attaches it to the cancel button.
     */
    public View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            delclear();
        }
    };

    /**
     * Every constructor runs this first, because the setters and listeners below read the views it
     * looks up.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.mylcom_search_box, this);
        wrapLayout = (RelativeLayout) findViewById(R.id.wrap);
        searchButton = (ImageView) findViewById(R.id.search_button);
        cancelButton = findViewById(R.id.search_bar_cancel);
        searchEdit = (EditText) findViewById(R.id.search_word);
        searchWordLayout = (RelativeLayout) findViewById(R.id.search_word_rl);
        //添加监听器到EditView上
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String word = searchEdit.getText().toString();
                    // A word such as "  " trims to empty, so no search fires, but the keyboard is
                    // still hidden below.
                    if (!StringUtils.isTrimEmpty(word)) {
                        if (searchListener != null) {
                            searchListener.search(word);
                        }
                    }
                    hidekeybord();

                }
                // Returns true for every editor action, so actions other than search are consumed
                // without any effect.
                return true;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text hides the button with INVISIBLE, which keeps its space in the layout,
                // while searchWord uses GONE.
                if (!StringUtils.isTrimEmpty(s.toString())) {
                    cancelButton.setVisibility(VISIBLE);
                } else {
                    cancelButton.setVisibility(INVISIBLE);
                }
                // Runs on every edit that leaves only whitespace, so typing a second space calls
                // clear() again.
                if (s.toString().trim().length() == 0) {
                    if (searchListener != null) {
                        searchListener.clear();
                    }
                }

            }
        });

        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same blank check as the keyboard path, but this path leaves the keyboard open.
                String word = searchEdit.getText().toString();
                if (!StringUtils.isTrimEmpty(word)) {
                    if (searchListener != null) {
                        searchListener.search(word);
                    }
                }
            }
        });
        searchEdit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Shows the cursor again once the field is tapped.
                searchEdit.setCursorVisible(true);
            }
        });
        cancelButton.setOnClickListener(clearClickListener);
    }

    /**
     * Uses the untrimmed TextUtils.isEmpty check, so a single space counts as a word and is
     * searched.
     */
    private void searchWord(CharSequence s) {
        if (TextUtils.isEmpty(s.toString())) {
            cancelButton.setVisibility(GONE);
            if (searchListener != null) {
                searchListener.clear();
            }
        } else {
            cancelButton.setVisibility(VISIBLE);
            if (textChangedListener != null) {
                textChangedListener.textChanged();
            }
            if (searchListener != null) {
                searchListener.search(s.toString());
            }
        }

    }

    /**
     * setText("") first fires afterTextChanged, which calls clear() on the listener; the clear()
     * below then runs a second time.
     */
    public void delclear() {
        searchEdit.setText("");
        InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        if (searchListener != null) {
            searchListener.clear();
        }
    }

    public interface TextChangedListener {
        void textChanged();
    }

    /**
     * search receives the raw untrimmed text; clear fires when the field is emptied or blanked.
     */
    public interface SearchListener {
        void search(String srarch);

        void clear();
    }


    public SearchBox(Context context) {
        super(context);
        init();
    }

    /**
     * Only moves focus to the edit field; nothing here opens the keyboard.
     */
    public void requestSearchBarFocus() {
        searchEdit.requestFocus();
    }

    public SearchBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SearchBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setSearchBg(int searchBg) {
        searchWordLayout.setBackgroundResource(searchBg);
    }

    /**
     * Writes the height into the layout's current params in place. The params must be
     * RelativeLayout params or the cast throws. Nothing runs when the layout is missing.
     */
    public void setHeight(int height) {
        if (searchWordLayout != null) {
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) this.searchWordLayout.getLayoutParams();
            rl.height = height;
        }
    };

    /**
     * Overridden so the color goes on the inner wrap layout instead of on this view itself.
     */
    @Override
    public void setBackgroundColor(int bgColor) {
        wrapLayout.setBackgroundColor(bgColor);
    }

    /**
     * Does the same as setSearchBg: both set the background of the search word layout.
     */
    public void setEditBackgroundResource(int editBgResid) {
        searchWordLayout.setBackgroundResource(editBgResid);
    }
}
