/*
 * Checks the search history that the home search screen keeps across two openings of it. search
 * types the words and fires the keyboard's search action, which is what records a term. Twenty-one
 * distinct terms and then a repeat of k5 show that a repeat moves to the front instead of being
 * stored twice, and that only the twenty newest terms stay, so k1 drops out. A blank search is
 * refused with a toast and records nothing.
 */
package com.sy.shopping.shell;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.sy.shopping.R;
import com.sy.shopping.ui.fragment.home.HomeSearchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** BaseActivity's search history as the home search keeps it: deduped, newest first, 20 kept. */
public class SearchHistoryTest extends ShellTestBase {

    private static void search(HomeSearchActivity screen, String words) {
        EditText field = screen.findViewById(R.id.et_search);
        field.setText(words);
        // Sending IME_ACTION_SEARCH through onEditorAction is the keyboard's search key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void historyIsDedupedNewestFirstAndKeepsTwenty() {
        HomeSearchActivity first = open(HomeSearchActivity.class, null);
        for (int i = 1; i <= 21; i++) {
            search(first, "k" + i);
        }
        search(first, "k5");
        search(first, "   ");
        assertEquals("请先输入关键字", ShadowToast.getTextOfLatestToast());

        // A second screen has to read the history back, so the check below shows it was saved and
        // not only held by the first screen.
        HomeSearchActivity again = open(HomeSearchActivity.class, null);
        List<String> expected = new ArrayList<>(Arrays.asList("k5", "k21", "k20", "k19", "k18", "k17", "k16", "k15",
                "k14", "k13", "k12", "k11", "k10", "k9", "k8", "k7", "k6", "k4", "k3", "k2"));
        // texts joins the flow layout's labels with newlines. k5 comes first and is no longer
        // between k6 and k4, and k1 is gone.
        assertEquals(expected, Arrays.asList(texts(again.findViewById(R.id.tfl_lately_search)).split("\n")));
        assertEquals(View.VISIBLE, again.findViewById(R.id.img_delete).getVisibility());
    }
}
