/*
 * Tests the reader's new-post form: the title and body are mandatory, a gallery image is scaled
 * and cropped in a dialog, the crop is uploaded, and the post is refused when its image cannot be
 * uploaded. The form is reached through the FAB on the reader's board. A pick sends a bitmap of a
 * chosen size through Robolectric's result and dialog shadows, and the dialog's buttons confirm or
 * cancel the crop. A successful post finishes the activity with a Posted toast and lands in the
 * admin review queue. A failed post shows Network Error, stays open and leaves the queue empty.
 */
package com.renbenia.onboard.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renbenia.onboard.AppTestCase;
import com.renbenia.onboard.Constants;
import com.renbenia.onboard.R;
import com.renbenia.onboard.backend.appAdminApi.model.Post;
import com.edmodo.cropper.CropImageView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewPostTest extends AppTestCase {

    @Test
    public void aReadersPostWithACroppedImageGoesToTheReviewQueue() throws Exception {
        final NewPost newPost = openNewPost();
        write(newPost, "Road works", "Main street closes");
        ((Spinner) newPost.findViewById(R.id.tags)).setSelection(2);

        pick(newPost, 1200, 900);
        // CROP confirms the crop and closes the dialog.
        pressCropDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(newPost).clickMenuItem(R.id.uploadPost);
        waitFor("the post to be sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return newPost.isFinishing();
            }
        });

        assertEquals("Posted", ShadowToast.getTextOfLatestToast());
        List<Post> queue = adminApi(ADMIN).getReviewQueue().execute().getItems();
        assertEquals(1, queue.size());
        assertEquals("Road works", queue.get(0).getPostTitle());
        assertEquals("Main street closes", queue.get(0).getPostContent());
        // The spinner's position 2 is expected to map to NEWS_TAGS[2], so the spinner entries and
        // the tag list must stay in the same order.
        assertEquals(Constants.NEWS_TAGS[2], queue.get(0).getCategory());
        assertEquals("reader", queue.get(0).getAuthorName());
        BufferedImage uploaded = ImageIO.read(new URL(queue.get(0).getPhotoUrl()));
        // Width times 2 is compared with height times 3, so a 3:2 crop passes without rounding:
        // for example, 1200x800 gives 2400 on both sides. The 1200x900 pick is 4:3, so a match
        // proves that the app cropped it.
        assertEquals("a 3:2 crop", uploaded.getWidth() * 2, uploaded.getHeight() * 3);
    }

    @Test
    public void anEmptyTitleOrBodyIsRefusedAndNothingIsSent() throws Exception {
        NewPost newPost = openNewPost();

        write(newPost, "", "Body only");
        shadowOf(newPost).clickMenuItem(R.id.uploadPost);
        assertEquals("Post Title is Mandatory", ShadowToast.getTextOfLatestToast());

        write(newPost, "Title only", "");
        shadowOf(newPost).clickMenuItem(R.id.uploadPost);
        assertEquals("Post Body is Mandatory", ShadowToast.getTextOfLatestToast());

        // Running pending work first gives a wrong send the chance to happen before the test
        // checks that nothing was sent.
        idle();
        assertFalse(newPost.isFinishing());
        // An empty review queue reads back as null items rather than as an empty list.
        assertNull(adminApi(ADMIN).getReviewQueue().execute().getItems());
    }

    @Test
    public void imagesOver1500PixelsAreScaledDownForCropping() throws Exception {
        NewPost newPost = openNewPost();

        // A 3000x2000 image is scaled down by half to 1500x1000, which keeps its ratio.
        Bitmap big = bitmap(pick(newPost, 3000, 2000));
        assertEquals(1500, big.getWidth());
        assertEquals(1000, big.getHeight());
        // The first crop dialog is closed so that getLatestDialog finds the dialog of the second
        // pick.
        ShadowDialog.getLatestDialog().dismiss();

        // At 1200x800 the image is under the 1500-pixel limit, so it is kept at its own size.
        Bitmap small = bitmap(pick(newPost, 1200, 800));
        assertEquals(1200, small.getWidth());
        assertEquals(800, small.getHeight());
    }

    @Test
    public void cancellingTheCropOfANewPickKeepsTheConfirmedCrop() throws Exception {
        final NewPost newPost = openNewPost();
        write(newPost, "Road works", "Main street closes");
        pick(newPost, 1200, 900);
        pressCropDialog(DialogInterface.BUTTON_POSITIVE);
        // A second pick whose crop is cancelled must not replace the confirmed crop; a square
        // 800x800 image would fail the 3:2 check below.
        pick(newPost, 800, 800);
        pressCropDialog(DialogInterface.BUTTON_NEGATIVE);

        shadowOf(newPost).clickMenuItem(R.id.uploadPost);
        waitFor("the post to be sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return newPost.isFinishing();
            }
        });

        BufferedImage uploaded = ImageIO.read(new URL(adminApi(ADMIN).getReviewQueue().execute().getItems().get(0).getPhotoUrl()));
        assertEquals("the first pick's 3:2 crop", uploaded.getWidth() * 2, uploaded.getHeight() * 3);
    }

    @Test
    public void aCropWhoseFileIsGoneIsNotPostedWithoutIt() throws Exception {
        NewPost newPost = openNewPost();
        write(newPost, "Road works", "Main street closes");
        pick(newPost, 1200, 900);
        pressCropDialog(DialogInterface.BUTTON_POSITIVE);
        // Deleting every file in the app's Upload folder under Pictures removes the saved crop.
        // listFiles returns null for a missing directory, which would throw here, so the confirmed
        // crop must have created that directory.
        for (File crop : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                app.getString(R.string.app_name) + "/Upload").listFiles()) {
            assertTrue(crop.delete());
        }

        assertNotPosted(newPost);
    }

    @Test
    public void anImageTheServerRefusesIsNotPostedWithoutIt() throws Exception {
        NewPost newPost = openNewPost();
        write(newPost, "Road works", "Main street closes");
        pick(newPost, 1200, 900);
        pressCropDialog(DialogInterface.BUTTON_POSITIVE);
        // The backend's HttpServer is reached through its private server field by reflection.
        Field server = BackendServer.class.getDeclaredField("server");
        server.setAccessible(true);
        ((HttpServer) server.get(backend)).createContext("/UploadServlet", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] page = "<html>Server Error</html>".getBytes("UTF-8");
                exchange.sendResponseHeaders(500, page.length);
                exchange.getResponseBody().write(page);
                exchange.close();
            }
        });

        assertNotPosted(newPost);
    }

    /**
     * Shared by both failure tests: it presses upload, waits for the Network Error toast, then
     * checks that the activity stayed open and the review queue is still empty.
     */
    private void assertNotPosted(final NewPost newPost) throws Exception {
        shadowOf(newPost).clickMenuItem(R.id.uploadPost);
        waitFor("the post to fail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Network Error".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(newPost.isFinishing());
        assertNull(adminApi(ADMIN).getReviewQueue().execute().getItems());
    }

    /** A reader's board, then its FAB once the role check has answered. */
    private NewPost openNewPost() throws Exception {
        final Activity main = openBoard(READER).get();
        final View fab = main.findViewById(R.id.userRole);
        waitFor("the role check", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the click listener is awaited here, since the FAB is clicked right after.
                return fab.hasOnClickListeners();
            }
        });
        fab.performClick();
        return Robolectric.buildActivity(NewPost.class, waitForStarted(main, NewPost.class)).setup().get();
    }

    private static void write(Activity newPost, String title, String body) {
        ((TextView) newPost.findViewById(R.id.uploadTitle)).setText(title);
        ((TextView) newPost.findViewById(R.id.uploadDescription)).setText(body);
    }

    /** Picks an image of that size from the gallery and returns the crop view of the dialog it opens. */
    private CropImageView pick(NewPost newPost, int width, int height) throws Exception {
        // Robolectric's MediaStore.Images.Media.getBitmap reads no file: it makes a bitmap of the
        // size hinted for the Uri.
        Uri picked = Uri.fromFile(new File(app.getCacheDir(), width + "x" + height + ".jpg"));
        // The file name only serves to give each size its own Uri, which is the key the size hint
        // is stored under.
        ShadowBitmapFactory.provideWidthAndHeightHints(picked, width, height);
        newPost.findViewById(R.id.gallerySelect).performClick();
        // The chooser's result is delivered back with the intent that was started, as if the user
        // had chosen the image; the test pins the request code the activity used to 2.
        ShadowActivity.IntentForResult chooser = shadowOf(newPost).getNextStartedActivityForResult();
        assertEquals(2, chooser.requestCode);
        shadowOf(newPost).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        // The result opens the crop dialog, which must be showing for its crop view to be found.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Returns the first CropImageView found in the dialog's window, or null if there is none.
        return find(dialog.getWindow().getDecorView(), CropImageView.class);
    }

    /** Presses CROP or CANCEL on the crop dialog that a pick opened. */
    private static void pressCropDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the work the button click posted before the test goes on.
        idle();
    }

    private static Bitmap bitmap(CropImageView crop) {
        // The bitmap is read from the first ImageView inside the crop view; the cast fails if that
        // view's drawable is not a BitmapDrawable.
        return ((BitmapDrawable) find(crop, ImageView.class).getDrawable()).getBitmap();
    }

    /**
     * A depth-first search: the view itself is checked first, then each child in order, and the
     * first match wins; it returns null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
