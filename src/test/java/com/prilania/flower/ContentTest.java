/*
 * Robolectric tests that drive search, the details page and the collection list over the seeded
 * database, tapping views and idling the main looper through AppTestSupport. Database reads and
 * writes go through onIo on a worker thread. Each test gets its own application and so its own
 * DatabaseManager instance.
 */
package com.prilania.flower;

import static com.prilania.flower.AppTestSupport.count;
import static com.prilania.flower.AppTestSupport.idleUntil;
import static com.prilania.flower.AppTestSupport.nextStarted;
import static com.prilania.flower.AppTestSupport.openNext;
import static com.prilania.flower.AppTestSupport.tapRow;
import static com.prilania.flower.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.prilania.flower.dao.DatabaseManager;
import com.prilania.flower.dao.FlowerContentDao;
import com.prilania.flower.entitys.DBDaQuanEntity;
import com.prilania.flower.entitys.DBLunTanEntity;
import com.prilania.flower.ui.mime.collect.CollectionActivity;
import com.prilania.flower.ui.mime.content.FlowerDetailsActivity;
import com.prilania.flower.ui.mime.search.SearchActivity;
import com.viterbi.common.widget.dialog.ImageExhibitionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import con.hsqbcal.jyv.R;

/** Jobs 5, 6 and 7: search, the details page with collect and like, and the collection list. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    /**
     * Runs the query on a new single-thread executor and blocks for its result, because Room
     * rejects main-thread queries unless allowed. A failure comes back wrapped in
     * ExecutionException.
     */
    private static <T> T onIo(Callable<T> query) throws Exception {
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    private static FlowerContentDao dao() {
        return DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).flowerDao();
    }

    /**
     * Samples the pixel at the middle of the icon's bitmap; a drawable that is not a
     * BitmapDrawable fails the cast.
     */
    private static int iconColour(ImageView icon) {
        Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Tapping row 0 lays the list out so the view holders exist. It also starts that row's
     * activity, which later checks read with nextStarted or openNext.
     */
    private static List<String> titles(RecyclerView list) {
        tapRow(list, 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_flower_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void searchListsTitleMatchesOfTheThreeTablesInOrder() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.et_search);
        input.setText("玉");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.ry);
        // Results load asynchronously, so the looper idles until four rows arrive; the order
        // checked next groups matches table by table.
        idleUntil(() -> count(results) == 4);
        assertEquals(List.of("玉兰", "玉露的光照与浇水", "玉露", "玉扇"), titles(results));
        // titles tapped the first row, which must have started the details page.
        nextStarted(FlowerDetailsActivity.class);
    }

    @Test
    public void emptySearchAsksForInputAndCancelCloses() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.et_search);
        // Whitespace-only input counts as empty and brings up the prompt toast.
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
        search.findViewById(R.id.tv_cancle).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void detailsShowTheEntryCollectWritesItsTableAndLikeOnlySwitches() throws Exception {
        // Reads the entry by exact title through the DAO and passes it as the flower extra.
        DBDaQuanEntity entry = onIo(() -> dao().getDaQuanByTitle("熊童子"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowerDetailsActivity.class).putExtra("flower", entry);
        FlowerDetailsActivity details = Robolectric.buildActivity(FlowerDetailsActivity.class, intent).setup().get();
        assertNotNull(withText(details.getWindow().getDecorView(), "多肉植物"));
        assertEquals("熊童子", ((TextView) details.findViewById(R.id.tv_title_name)).getText().toString());
        assertEquals("2023-01-10", ((TextView) details.findViewById(R.id.tv_time)).getText().toString());
        RecyclerView rows = details.findViewById(R.id.recycler);
        assertEquals(3, count(rows));
        // Tapping the second content row must open and show an image dialog.
        tapRow(rows, 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageExhibitionDialog && ShadowDialog.getLatestDialog().isShowing());

        ImageView collect = details.findViewById(R.id.iv_sc);
        // The colour before the tap is the baseline. The collect write is awaited by polling until
        // the colour changes, then the amber tint and is_sc 1 in the table are both checked.
        int uncollected = iconColour(collect);
        collect.performClick();
        idleUntil(() -> iconColour(collect) != uncollected);
        assertEquals(Color.rgb(255, 179, 0), iconColour(collect));
        assertEquals(1, onIo(() -> dao().getDaQuanByTitle("熊童子")).getIs_sc());

        ImageView like = details.findViewById(R.id.iv_dz);
        // Like changes colour at once on each tap, red first and pale pink on the second tap.
        like.performClick();
        assertEquals(Color.rgb(229, 57, 53), iconColour(like));
        like.performClick();
        assertEquals(Color.rgb(248, 200, 200), iconColour(like));
    }

    @Test
    public void collectOnAForumEntryWritesTheForumTable() throws Exception {
        SupportSQLiteDatabase db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase();
        // The DAO has no insert, so the forum row goes in by SQL. The entry carries only id 7, so
        // the collect write has to pick the luntan table from the entry's type.
        db.execSQL("INSERT INTO luntan (id, title, is_sc) VALUES (7, '浇水问答', 0)");
        DBLunTanEntity entry = new DBLunTanEntity();
        entry.setId(7);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowerDetailsActivity.class).putExtra("flower", entry);
        ImageView collect = Robolectric.buildActivity(FlowerDetailsActivity.class, intent).setup().get().findViewById(R.id.iv_sc);
        int uncollected = iconColour(collect);
        collect.performClick();
        idleUntil(() -> iconColour(collect) != uncollected);
        // Reads the flag straight from the table; moveToFirst fails the test if row 7 is missing.
        try (Cursor row = db.query("SELECT is_sc FROM luntan WHERE id = 7")) {
            assertTrue(row.moveToFirst());
            assertEquals(1, row.getInt(0));
        }
    }

    @Test
    public void collectionsListCollectedEntriesAndDropOnesUncollectedOnTheirPage() throws Exception {
        ActivityController<CollectionActivity> controller = Robolectric.buildActivity(CollectionActivity.class).setup();
        CollectionActivity collection = controller.get();
        RecyclerView list = collection.findViewById(R.id.ry);
        // With nothing collected, the list shows its error views.
        idleUntil(() -> collection.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, collection.findViewById(R.id.iv_error).getVisibility());

        onIo(() -> {
            // Marks baihua row 1 and daquan_duorou row 34 as collected without the activity
            // knowing; pause and resume then make it reload.
            dao().updateBaiHuaCollect(1, 1);
            dao().updateDaQuanCollect(34, 1);
            return null;
        });
        controller.pause().resume();
        idleUntil(() -> count(list) == 2);
        assertEquals(View.GONE, collection.findViewById(R.id.tv_error).getVisibility());
        // The expected order puts the baihua entry before the daquan_duorou one.
        assertEquals(List.of("月季", "玉露"), titles(list));

        // Opens the details page for the row titles tapped, the baihua entry, and uncollects it
        // there.
        FlowerDetailsActivity details = openNext(FlowerDetailsActivity.class);
        details.findViewById(R.id.iv_sc).performClick();
        // Polls the table until no baihua entry is collected, since the write runs off the main
        // thread. Inside the lambda, onIo's checked exception is rethrown as an AssertionError.
        idleUntil(() -> {
            try {
                return onIo(() -> dao().getCollectedBaiHua().isEmpty());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // A second reload must drop the uncollected entry.
        controller.pause().resume();
        idleUntil(() -> count(list) == 1);
        assertEquals(List.of("玉露"), titles(list));
    }
}
