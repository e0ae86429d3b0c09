/*
 * Loads the winner list from a getLotteryUserList response. Gson parses the JSON array into names;
 * up to the first three are merged into the front of luckUserNames and shown in luckUser1 to
 * luckUser3, and luckUserMore shows when more than three arrived. An empty array hides
 * luckUserInfo, and a failure logs the message and shows it as a toast.
 */
package com.dy.helper;

import android.view.View;
import android.widget.Toast;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.HttpCallback;
import com.google.gson.Gson;

class UserListCallback extends HttpCallback {

    final SelectLuckyUserActivity owner;

    UserListCallback(SelectLuckyUserActivity selectluckyuseractivity) {
        super();
        owner = selectluckyuseractivity;
    }

    @Override
    public void onFailure(int i, String s) {
        Logger.debug("ddd", (new StringBuilder()).append("onResponse:-getLotteryUserList ").append(s).toString());
        Toast.makeText(owner.getBaseContext(), s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object obj, String s) {
        Logger.debug("ddd", (new StringBuilder()).append("onResponse: getLotteryUserList ").append(obj.toString()).append("  ").append(s).toString());
        Gson gson = new Gson();
        String names[] = gson.fromJson(obj.toString(), java.lang.String[].class);
        if (names.length > 0) {
            owner.luckUserInfo.setVisibility(0);
            if (names.length > 0 && names[0] != null) {
                // Each name is inserted at its own index (or at the end when the list is
                // shorter), ahead of entries already in
                // luckUserNames, which shift down.
                owner.luckUserNames.add(0, names[0]);
                owner.luckUser1.setVisibility(View.VISIBLE);
                owner.luckUser1.setText(owner.luckUserNames.get(0));

            } else {
                owner.luckUser1.setVisibility(View.INVISIBLE);
            }
            if (names.length > 1 && names[1] != null) {
                // Example: luckUserNames [x] with names [a, b, c] becomes [a, x] after the first
                // insert, then [a, b, x], then c at index 2 gives [a, b, c, x].
                owner.luckUserNames.add(Math.min(1, owner.luckUserNames.size()), names[1]);
                owner.luckUser2.setVisibility(View.VISIBLE);
                // luckUser2 and luckUser3 show the array entries directly; after the inserts these
                // match the list entries at indexes 1 and 2.
                owner.luckUser2.setText(names[1]);

            } else {
                owner.luckUser2.setVisibility(View.INVISIBLE);
            }
            if (names.length > 2 && names[2] != null) {
                owner.luckUserNames.add(Math.min(2, owner.luckUserNames.size()), names[2]);
                owner.luckUser3.setVisibility(0);
                owner.luckUser3.setText(names[2]);

            } else {
                owner.luckUser3.setVisibility(View.INVISIBLE);
            }
            // Names past the third are not added to luckUserNames; only luckUserMore signals that
            // they exist.
            if (names.length > 3) {
                owner.luckUserMore.setVisibility(View.VISIBLE);
            } else {
                owner.luckUserMore.setVisibility(View.INVISIBLE);
            }
        } else {
            owner.luckUserInfo.setVisibility(View.INVISIBLE);
        }
    }
}
