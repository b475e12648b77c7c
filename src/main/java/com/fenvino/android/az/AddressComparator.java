/*
 * Orders addresses so those whose isDefault is "1" come first; every other pair compares as 0, so
 * a stable sort keeps the input order inside each group, and a null isDefault counts as not
 * default.
 */
package com.fenvino.android.az;

import com.fenvino.android.entity.YCAddressEntity;

import java.util.Comparator;

/**
 * The default address ("1") first; the others keep their order.
 */
public class AddressComparator implements Comparator<YCAddressEntity.YCAddress> {

    @Override
    public int compare(YCAddressEntity.YCAddress o1, YCAddressEntity.YCAddress o2) {
        boolean d1 = "1".equals(o1.getIsDefault());
        boolean d2 = "1".equals(o2.getIsDefault());
        if (d1 == d2) {
            return 0;
        }
        return d1 ? -1 : 1;
    }
}
