/*
 * Checks the list screens: the home grid and its shortcuts, the DetailActivity kind lists, the
 * three lists of the second tab, and the categories tab with its two columns of rows. Each test
 * builds a fresh activity, waits with idleUntil for exact row counts, then taps rows and reads the
 * intent FlowerDetailsActivity would receive. The expected counts, such as 10 home rows or 9
 * succulents, are the sizes of the data the app loads, so changing that data changes these
 * numbers.
 */
package com.prilania.flower;

import static com.prilania.flower.AppTestSupport.count;
import static com.prilania.flower.AppTestSupport.idleUntil;
import static com.prilania.flower.AppTestSupport.nextStarted;
import static com.prilania.flower.AppTestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilania.flower.entitys.DBDaQuanEntity;
import com.prilania.flower.entitys.DBYangHuaEntity;
import com.prilania.flower.ui.adapter.MainTwoAdapter;
import com.prilania.flower.ui.mime.camera.CameraActivity;
import com.prilania.flower.ui.mime.collect.CollectionActivity;
import com.prilania.flower.ui.mime.content.FlowerDetailsActivity;
import com.prilania.flower.ui.mime.detail.DetailActivity;
import com.prilania.flower.ui.mime.main.MainActivity;
import com.prilania.flower.ui.mime.main.fra.MainFragmentPresenter;
import com.prilania.flower.ui.mime.main.fra.ThreeMainView;
import com.prilania.flower.ui.mime.search.SearchActivity;
import com.viterbi.common.base.MyRecylerViewHolder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import con.hsqbcal.jyv.R;

/** Jobs 3, 4, 8 and 9: the home grid and shortcuts, the kind lists, the second tab and the categories tab. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * Started once for all tests in the class, before any activity is built.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    private static MainActivity main() {
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views can be found and clicked at once.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static DetailActivity kind(String kind) {
        // DetailActivity is told which list to show by the kind extra, using the same strings the
        // home shortcuts send.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("kind", kind);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    @Test
    public void homeGridShowsYangHuaEntriesAndOpensTheirDetails() {
        RecyclerView grid = main().findViewById(R.id.ry);
        // The home grid holds 10 entries; tapping its first row passes a DBYangHuaEntity under the
        // flower extra.
        idleUntil(() -> count(grid) == 10);
        tapRow(grid, 0);
        assertTrue(nextStarted(FlowerDetailsActivity.class).getSerializableExtra("flower") instanceof DBYangHuaEntity);
    }

    @Test
    public void homeShortcutsOpenSearchTheKindListsAndTheCamera() {
        // The camera permission is granted before MainActivity is built, so the scan shortcut
        // starts CameraActivity without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = main();
        // Each click is checked before the next one, so every started intent is matched to the
        // button that caused it.
        main.findViewById(R.id.iv_sm).performClick();
        nextStarted(CameraActivity.class);
        main.findViewById(R.id.rl_search).performClick();
        nextStarted(SearchActivity.class);
        // The three shortcut rows all open DetailActivity and differ only in the kind extra they
        // send.
        main.findViewById(R.id.ll_dr).performClick();
        assertEquals("多肉植物", nextStarted(DetailActivity.class).getStringExtra("kind"));
        main.findViewById(R.id.ll_hh).performClick();
        assertEquals("养花知识", nextStarted(DetailActivity.class).getStringExtra("kind"));
        main.findViewById(R.id.ll_yh).performClick();
        assertEquals("花卉诊疗", nextStarted(DetailActivity.class).getStringExtra("kind"));
    }

    @Test
    public void kindListsReadTheirTables() {
        DetailActivity succulents = kind("多肉植物");
        RecyclerView list = succulents.findViewById(R.id.ry_detail);
        // The succulent list has 9 rows and shows its kind as the title; its last row, index 8,
        // passes a DBDaQuanEntity, while the other two kinds list 6 and 4 rows.
        idleUntil(() -> count(list) == 9);
        assertEquals("多肉植物", ((TextView) succulents.findViewById(R.id.tv_title)).getText().toString());
        tapRow(list, 8);
        assertTrue(nextStarted(FlowerDetailsActivity.class).getSerializableExtra("flower") instanceof DBDaQuanEntity);

        RecyclerView knowledge = kind("养花知识").findViewById(R.id.ry_detail);
        idleUntil(() -> count(knowledge) == 6);
        RecyclerView diagnosis = kind("花卉诊疗").findViewById(R.id.ry_detail);
        idleUntil(() -> count(diagnosis) == 4);
    }

    @Test
    public void secondTabShowsItsThreeListsAndTheCollectionLink() {
        MainActivity main = main();
        RecyclerView selected = main.findViewById(R.id.ry_selected);
        RecyclerView lovely = main.findViewById(R.id.ry_lovely);
        RecyclerView knowledge = main.findViewById(R.id.ry_amusing);
        // All three lists must be filled together, with 10 selected, 10 lovely and 6 knowledge
        // rows; the last count equals the knowledge kind list.
        idleUntil(() -> count(selected) == 10 && count(lovely) == 10 && count(knowledge) == 6);
        tapRow(lovely, 3);
        nextStarted(FlowerDetailsActivity.class);
        tapRow(knowledge, 0);
        // A knowledge row passes a DBYangHuaEntity whose first kind equals the kind string
        // DetailActivity uses for that same list.
        assertEquals("养花知识", ((DBYangHuaEntity) nextStarted(FlowerDetailsActivity.class).getSerializableExtra("flower")).getFst_kind());
        // The collection link is looked up from the root view, since tv_sc sits outside the list
        // itself.
        main.findViewById(R.id.ry_amusing).getRootView().findViewById(R.id.tv_sc).performClick();
        nextStarted(CollectionActivity.class);
    }

    @Test
    public void aTopRowWithoutAnImageLinkKeepsNoEarlierPicture() {
        RecyclerView selected = main().findViewById(R.id.ry_selected);
        idleUntil(() -> count(selected) == 10);
        MainTwoAdapter adapter = (MainTwoAdapter) selected.getAdapter();
        // A fresh holder is first given a red picture, standing for what a recycled row showed
        // before; binding an entity with only a title must replace that drawable rather than leave
        // it in place.
        MyRecylerViewHolder row = adapter.onCreateViewHolder(selected, 0);
        ColorDrawable earlier = new ColorDrawable(Color.RED);
        row.getImageView(R.id.iv_main_two).setImageDrawable(earlier);
        DBYangHuaEntity plain = new DBYangHuaEntity();
        plain.setTitle("浇水");
        // The adapter data is replaced with this single entity before position 0 is bound.
        adapter.addAllAndClear(List.of(plain));
        adapter.onBindViewHolder(row, 0);
        assertNotSame(earlier, row.getImageView(R.id.iv_main_two).getDrawable());
    }

    @Test
    public void categoriesTabHighlightsTheTappedClassAloneAndListsItsRows() {
        MainActivity main = main();
        RecyclerView classes = main.findViewById(R.id.ry_classification);
        RecyclerView one = main.findViewById(R.id.ry_one);
        RecyclerView two = main.findViewById(R.id.ry_two);
        // Before any tap there are 4 classes, and the two columns show 4 and 5 rows.
        idleUntil(() -> count(classes) == 4 && count(one) == 4 && count(two) == 5);
        // Tapping class 0 narrows the columns to 1 and 2 rows, and class 2 to 1 and 1. Tapping
        // class 2 a second time keeps it white while class 0 is dark grey, so only one class is
        // highlighted.
        tapRow(classes, 0);
        idleUntil(() -> count(one) == 1 && count(two) == 2);
        tapRow(classes, 2);
        idleUntil(() -> count(one) == 1 && count(two) == 1);
        tapRow(classes, 2);
        assertEquals(Color.WHITE, classText(classes, 2).getCurrentTextColor());
        assertEquals(Color.DKGRAY, classText(classes, 0).getCurrentTextColor());
        tapRow(one, 0);
        // This row comes from the class tapped last, so its second kind names that class.
        assertEquals("番杏科", ((DBDaQuanEntity) nextStarted(FlowerDetailsActivity.class).getSerializableExtra("flower")).getScd_kind());
    }

    private static TextView classText(RecyclerView classes, int position) {
        // Reads the text view of a row that is on screen; findViewHolderForAdapterPosition returns
        // null for a row that is not laid out, and this line would then throw.
        return classes.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_classinfo);
    }

    /** The rows of a class are split into two halves; none is lost, and an empty class shows two empty lists. */
    @Test
    public void classRowsSplitIntoTwoHalvesWithoutLoss() {
        List<Integer> sizes = new ArrayList<>();
        // The stub view records the two list sizes of each showList call and ignores the loading
        // and class callbacks, so the presenter can run without a fragment.
        ThreeMainView view = new ThreeMainView() {
            public void showClass(List<String> list) {
            }

            public void showList(List<Object> m1, List<Object> m2) {
                sizes.add(m1.size());
                sizes.add(m2.size());
            }

            public void showLoadingDialog() {
            }

            public void hideLoading() {
            }
        };
        MainFragmentPresenter presenter = new MainFragmentPresenter(view, RuntimeEnvironment.getApplication());
        // This class splits into 1 and 2 rows, so the first half takes the smaller share. Waiting
        // for four sizes puts the second call's results after the first, and a class with no rows
        // gives 0 and 0.
        presenter.loadClassItems("景天科");
        idleUntil(() -> sizes.size() == 2);
        presenter.loadClassItems("没有这一类");
        idleUntil(() -> sizes.size() == 4);
        assertEquals(List.of(1, 2, 0, 0), sizes);
    }
}
