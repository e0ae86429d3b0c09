/*
 * Subclassing Gson's TypeToken keeps the generic type List<GameTag> available at runtime, so
 * CategoryListCallback2 can parse the category list into GameTag objects.
 */
package com.dy.live;

import com.dy.live.bean.GameTag;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CategoryListTypeToken2 extends TypeToken<List<GameTag>> {
    final CategoryListCallback2 callback;

    CategoryListTypeToken2(CategoryListCallback2 categoryListCallback) {
        this.callback = categoryListCallback;
    }
}
