/*
 * Shows a bottom popup that drills down through three address levels (province, city and
 * district), loading each level's list from the area service. Picking an item at one level stores
 * it and fetches the next level, using the item's id as the parent code. Picking a district
 * reports the stored selections to the listener and closes the popup. Tab taps reload the list for
 * that tab's level. All requests share one parameter map, and results come back through an
 * observer that holds this dialog and the level.
 */
package com.fenvino.android.ui.yc;

import android.content.Context;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.network.api.PassApi;
import com.fenvino.android.entity.YCAddressAdd;
import com.fenvino.android.ui.addresselector.AddressSelector;
import com.fenvino.android.ui.addresselector.CityItem;
import com.fenvino.android.ui.addresselector.ItemClickListener;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;

public class AddressSelectDialog extends BottomPopupView implements ItemClickListener, AddressSelector.OnAddressTabSelectedListener {
    AddressSelector addressSelector;
    private Button closeButton;

    /**
     * Shared by every request; getAddress overwrites parentCode and level in place, so a key left
     * unset keeps the previous call's value.
     */
    Map<String, String> baseParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_public_common_address_area");

    private YCAddressAdd selectedProvince;
    private YCAddressAdd selectedCity;
    private YCAddressAdd selectedDistrict;
    /**
     * A colour of 0 means unset: onCreate then keeps the selector's own colour, so 0 itself cannot
     * be applied through these fields.
     */
    private int textSelectedColor = 0;
    private int lineColor = 0;
    private int listTextSelectedColor = 0;
    private int lineType = 1;
    private OnAddressSelectListener listener;

    public AddressSelectDialog(@NonNull Context context) {
        super(context);
    }

    public void setTextSelectedColor(int color) {
        this.textSelectedColor = color;
        if (addressSelector != null) {
            addressSelector.setTextSelectedColor(color);
        }
    }

    /**
     * Only stored here; onCreate applies it, so it must be called before the popup is created.
     */
    public void setTabLineColor(int lineColor) {
        this.lineColor = lineColor;
    }


    public void setTabLinType(int type) {
        this.lineType = type;
    }

    public void setListTextSelectedColor(int listTextSelectedColor) {
        this.listTextSelectedColor = listTextSelectedColor;
    }

    public void setOnAddressSelectComplete(OnAddressSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_address_select;
    }

    @Override
    public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {

    }

    /**
     * Level 0 uses the fixed parent code "1", while levels 1 and 2 use the stored province or city
     * id. For example, after a province is chosen, getAddress(1) sends its id with level "2". Any
     * other level sends the map unchanged. The response is handled on the main thread.
     */
    final void getAddress(int level) {
        if (level == 0) {
            baseParams.put("parentCode", "1");
            baseParams.put("level", "1");
        } else if (level == 1) {
            if (selectedProvince != null) {
                baseParams.put("parentCode", selectedProvince.getId());
            }
            baseParams.put("level", "2");
        } else if (level == 2) {
            if (selectedCity != null) {
                baseParams.put("parentCode", selectedCity.getId());
            }
            baseParams.put("level", "3");
        }
        RetrofitClient.getInstance().create(PassApi.class)
                .fenvino_public_common_address_area(baseParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddressSelectObserver(this, level));
    }


    @Override
    public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
        // The tab index maps directly to the level; indices above 2 do nothing.
        int index = tab.getIndex();
        switch (index) {
            case 0: {
                getAddress(0);
                break;
            }
            case 1: {
                getAddress(1);
                break;
            }
            case 2: {
                getAddress(2);
                break;
            }
            default:
                break;
        }

    }


    @Override
    protected void onCreate() {
        super.onCreate();
        addressSelector = findViewById(R.id.address);
        closeButton = findViewById(R.id.btn_colose);
        closeButton.setOnClickListener(view -> dismiss());
        if (textSelectedColor != 0) {
            addressSelector.setTextSelectedColor(textSelectedColor);
        }
        // Three tabs match the three levels that getAddress handles.
        addressSelector.setTabAmount(3);
        addressSelector.setOnItemClickListener(this);
        addressSelector.setOnTabSelectedListener(this);

        if (lineColor != 0) {
            addressSelector.setLineColor(lineColor);
        }
        if (listTextSelectedColor != 0) {
            addressSelector.setListTextSelectedColor(listTextSelectedColor);
        }
        addressSelector.setLinType(lineType);
        // Loads the province list as soon as the views exist.
        getAddress(0);
    }

    @Override
    protected int getMaxHeight() {
        // Caps the height at 70% of the screen, e.g. 1400 px on a 2000 px screen.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.7);
    }

    @Override
    public void itemClick(AddressSelector selector, CityItem item, int position) {
        // The position is treated as the level of the clicked item; each item is cast to
        // YCAddressAdd, so the list must hold that type.
        switch (position) {
            case 0: {
                selectedProvince = (YCAddressAdd) item;
                getAddress(1);
                break;

            }
            case 1: {
                selectedCity = (YCAddressAdd) item;
                getAddress(2);
                break;
            }
            case 2: {
                selectedDistrict = (YCAddressAdd) item;
                if (listener != null) {
                    // The listener gets the selections before the popup is dismissed.
                    listener.onSelect(getSeletAddress());
                }
                dismiss();
                break;
            }
            default:
                break;

        }


    }

    /**
     * Collects the non-null selections in province, city, district order, so the list can be
     * shorter than three.
     */
    private List<YCAddressAdd> getSeletAddress() {
        List<YCAddressAdd> list = new ArrayList<>();
        if (selectedProvince != null) {
            list.add(selectedProvince);
        }
        if (selectedCity != null) {
            list.add(selectedCity);
        }
        if (selectedDistrict != null) {
            list.add(selectedDistrict);
        }
        return list;
    }


    public interface OnAddressSelectListener {
        /**
         * 选择地址事件
         */
        void onSelect(List<YCAddressAdd> list);
    }
}
