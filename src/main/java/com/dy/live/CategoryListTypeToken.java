/*
 * Gson type token whose getType() describes List<GameTag> for parsing the category list; it stores
 * the callback that made it.
 */
package com.dy.live;

import com.dy.live.bean.GameTag;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CategoryListTypeToken extends TypeToken<List<GameTag>> {

    final CategoryListCallback callback;

    CategoryListTypeToken(CategoryListCallback callback) {
        this.callback = callback;
    }
}
