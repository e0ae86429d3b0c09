/*
 * Runnable that ProgressChromeClient posts 500 ms after a load completes; it hides the bar, 8
 * being View.GONE.
 */
package com.dy.live.view;

class HideProgressTask implements Runnable {

    HideProgressTask(ProgressWebView.ProgressChromeClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.getWebView().progressBar.setVisibility(8);
    }
    final ProgressWebView.ProgressChromeClient client;
}
