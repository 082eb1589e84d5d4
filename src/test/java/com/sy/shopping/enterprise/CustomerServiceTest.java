/*
 * Checks the news tab's chat records and the chat page they open. The news tab is reached through
 * the third bottom tab; the chat page is a WebView, and its loaded URL carries a JSON otherParams
 * value and the client id. One test reads the loaded records and opens customer service. Another
 * adds a session to the store and expects the tab to reload when it is shown again. The third
 * expects a chat opened from a product page to carry that product's card.
 */
package com.sy.shopping.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sy.shopping.R;
import com.sy.shopping.stub.Store;
import com.sy.shopping.ui.MainActivity;
import com.sy.shopping.ui.fragment.NewsFragment;
import com.sy.shopping.ui.fragment.home.enterprise.jc.JCProductDetailsActivity;
import com.sy.shopping.ui.fragment.news.MyNewsActivity;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** Customer service, the chat page and the news tab's chat records. */
public class CustomerServiceTest extends EnterpriseTestBase {

    private static NewsFragment newsTab(MainActivity main) {
        tap(main.findViewById(R.id.tab3).findViewById(R.id.lin_menu));
        return fragment(main, NewsFragment.class);
    }

    /**
     * Cuts the text between "otherParams=" (12 characters, hence the +12) and "&clientId=", then
     * parses it as JSON, so it depends on that order of parameters in the URL.
     */
    private static JSONObject chatParams(MyNewsActivity chat) throws Exception {
        String url = shadowOf((WebView) chat.findViewById(R.id.webView)).getLastLoadedUrl();
        return new JSONObject(url.substring(url.indexOf("otherParams=") + 12, url.indexOf("&clientId=")));
    }

    @Test
    public void newsTabShowsTheLatestSessionAndOpensTheChat() throws Exception {
        MainActivity main = home("1");
        NewsFragment news = newsTab(main);
        RecyclerView records = news.getView().findViewById(R.id.recyclerView);
        // Waits for the last loaded message so the count and first row are checked only after
        // loading.
        rowWith(records, "好的，谢谢！");
        assertEquals(3, records.getAdapter().getItemCount());
        assertTrue(texts(row(records, 0)).contains("你好，我买的电饭煲什么时候发货？"));
        // The empty-state view is expected to stay hidden while records exist.
        assertEquals(View.GONE, news.getView().findViewById(R.id.ll_no).getVisibility());

        tap(news.getView().findViewById(R.id.ll_service));
        MyNewsActivity chat = follow(main, MyNewsActivity.class);
        String url = shadowOf((WebView) chat.findViewById(R.id.webView)).getLastLoadedUrl();
        // The client id is expected to be the logged-in uid, 1.
        assertTrue(url, url.endsWith("&clientId=1"));
        assertEquals("小林", chatParams(chat).getString("nickName"));
    }

    @Test
    public void theTabReloadsWhenShownAgain() {
        MainActivity main = home("1");
        NewsFragment news = newsTab(main);
        RecyclerView records = news.getView().findViewById(R.id.recyclerView);
        rowWith(records, "好的，谢谢！");
        // Locks the store while adding, since the server reads the same lists on its own thread.
        synchronized (server.store) {
            JsonObject c = Store.o("sid", "S209901010001", "uid", "1", "createTime", "2024-06-03 08:00:00",
                    "messages", List.of(Store.o("sender", "小林", "createTime", "2024-06-03 08:00:00", "content", "发票寄出了吗？")));
            server.store.list("chat").add(c);
        }
        tap(main.findViewById(R.id.tab1).findViewById(R.id.lin_menu));
        // Waits until the fragment is actually hidden, so tapping tab3 again shows it anew and
        // triggers the reload.
        waitFor(news::isHidden);
        tap(main.findViewById(R.id.tab3).findViewById(R.id.lin_menu));
        rowWith(records, "发票寄出了吗？");
        // After the reload, the list is expected to hold exactly one row, showing the newly added
        // message.
        assertEquals(1, records.getAdapter().getItemCount());
    }

    @Test
    public void productChatCarriesTheProductCard() throws Exception {
        logIn("1");
        JCProductDetailsActivity detail = open(JCProductDetailsActivity.class, JCProductDetailsActivity.getLaunchIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), "901"));
        // Waits until the price has loaded, so the card sent to the chat is built from the loaded
        // product.
        waitFor(() -> detail.<android.widget.TextView>findViewById(R.id.tv_nowPrice).getText().toString().contains("1299"));
        tap(detail.findViewById(R.id.tv_service));
        MyNewsActivity chat = follow(detail, MyNewsActivity.class);
        JSONObject card = chatParams(chat).getJSONObject("cardInfo");
        // Card texts are URL-encoded inside the JSON, so they are decoded before comparing.
        assertEquals("激光打印机 A4", URLDecoder.decode(card.getJSONObject("right1").getString("text"), "UTF-8"));
        assertEquals("¥1299.00", URLDecoder.decode(card.getJSONObject("right3").getString("text"), "UTF-8"));
        assertTrue(card.getString("url").contains("p901_detail.png"));
    }
}
