/*
 * Composes a news post: a title, a body, a category taken from `Constants.NEWS_TAGS`, and an
 * optional image from the gallery or camera, with a push switch shown only to admins. A picked
 * image is scaled so that neither side exceeds 1500 px, then cropped to 3:2 in a dialog.
 * Confirming the crop saves a JPEG under Pictures/<app>/Upload, points `output` at that file and
 * sets `isImageChanged`. The upload menu item checks that the title and body are not empty, then
 * starts `PostTask`. The task first sends the saved image as multipart to UploadServlet and uses
 * the reply as the photo URL, then creates the post through `appUserApi`, which `onResume` builds.
 */
package com.renbenia.onboard.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.renbenia.onboard.Constants;
import com.renbenia.onboard.R;
import com.renbenia.onboard.backend.appUserApi.AppUserApi;
import com.renbenia.onboard.backend.appUserApi.model.Post;
import com.renbenia.onboard.utils.TokenUtil;
import com.edmodo.cropper.CropImageView;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class NewPost extends AppCompatActivity {


    private Toolbar mToolbar;

    /**
     * The last confirmed crop; it is both shown in the preview and compressed to the upload file.
     */
    private Bitmap cropped_image;
    /**
     * URI of the image to upload. `PostTask` reads it only while `isImageChanged` is true, and
     * then treats its path as a local file path.
     */
    private Uri output;

    private ImageView preview;
    private Spinner tags;
    private MaterialEditText title, postBody;
    private ProgressDialog progressDialog;
    /**
     * The file the camera is asked to write into. It is read back when the camera returns OK, and
     * deleted when the camera is cancelled.
     */
    private File tempCamFile;
    private AppUserApi appUserApi;
    private Switch sendPush;

    private Boolean imageAttached = false;
    /**
     * `isImageChanged` becomes true only when a crop is confirmed, and returns to false if saving
     * that crop fails.
     */
    private boolean isAdmin, cameraAttach, isImageChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_post);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        preview = (ImageView) findViewById(R.id.UploadImage);

        // A single dialog serves the whole activity. The upload shows it; `onPostExecute` and
        // `onDestroy` dismiss it.
        progressDialog = new ProgressDialog(NewPost.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Posting, Patience Please :P");
        progressDialog.setIndeterminate(true);

        SharedPreferences preferences = getSharedPreferences("JFKPreferences", MODE_PRIVATE);
        // Read from the "JFKPreferences" file, defaulting to false; only admins get to see the
        // push switch.
        isAdmin = preferences.getBoolean("IS_USER_ADMIN", false);

        sendPush = (Switch) findViewById(R.id.switchPushNotifications);
        // Starts unchecked, so for non-admins, who can't see it, posts always go out with push set
        // to false.
        sendPush.setChecked(false);
        if (isAdmin)
            sendPush.setVisibility(View.VISIBLE);
        else
            sendPush.setVisibility(View.GONE);

        TextView selectGallery = (TextView) findViewById(R.id.gallerySelect);
        selectGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                // Request code 2 marks a gallery pick in `onActivityResult`.
                startActivityForResult(Intent.createChooser(photoPickerIntent, "Select from"), 2);

            }
        });

        TextView selectCamera = (TextView) findViewById(R.id.cameraSelect);
        selectCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Camera originals go to Pictures/<app_name>/Originals, named by the current time
                // in milliseconds; the result of `mkdirs` is not checked.
                File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getResources().getString(R.string.app_name) + File.separator + "Originals" + File.separator);
                path.mkdirs();
                tempCamFile = new File(path, String.valueOf(Calendar.getInstance().getTimeInMillis()) + ".jpg");
                // Stored before the camera starts, unless a confirmed crop's file is there;
                // onActivityResult reads the photo back from tempCamFile.
                if (!isImageChanged)
                    output = Uri.fromFile(tempCamFile);
                try {
                    // The empty file is created before the camera runs; a failure is only printed,
                    // and the capture still starts.
                    tempCamFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Intent photoPickerIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // `EXTRA_OUTPUT` asks the camera app to write the full image into `tempCamFile`;
                // request code 1 marks a camera result.
                photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempCamFile));
                photoPickerIntent.putExtra("outputFormat",
                        Bitmap.CompressFormat.JPEG.toString());
                photoPickerIntent.putExtra("return-data", true);

                startActivityForResult(Intent.createChooser(photoPickerIntent, "Click with"), 1);

            }
        });

        tags = (Spinner) findViewById(R.id.tags);
        tags.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, Constants.NEWS_TAGS));
        // Selecting the first tag up front means `getSelectedItem` has a value when the post is
        // built, as long as `NEWS_TAGS` is not empty.
        tags.setSelection(0);
        title = (MaterialEditText) findViewById(R.id.uploadTitle);
        postBody = (MaterialEditText) findViewById(R.id.uploadDescription);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The client is rebuilt on every resume. The request initializer reads the token each time
        // a request is sent.
        AppUserApi.Builder builder = new AppUserApi.Builder(
                AndroidHttp.newCompatibleTransport(),
                new AndroidJsonFactory(),
                new HttpRequestInitializer() {
                    @Override
                    public void initialize(HttpRequest request) throws IOException {
                        request.setHeaders(new HttpHeaders().setAuthorization("Bearer " + TokenUtil.getInstance().getToken()));
                    }
                })
                .setApplicationName(getString(R.string.app_name))
                .setRootUrl(getString(R.string.backend_url) + "_ah/api/");

        appUserApi = builder.build();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The codes match the click handlers: 2 for the gallery and 1 for the camera.
        switch (requestCode) {

            case 2:
                if (resultCode == RESULT_OK) {
                    Uri selectedImage = data.getData();
                    // output points at the picked content URI until a confirmed crop replaces it
                    // with a local file; a crop confirmed earlier keeps its file there until then.
                    if (!isImageChanged)
                        output = selectedImage;
                    cameraAttach = false;

                    try {
                        // The whole bitmap is decoded on the UI thread. A read failure shows a
                        // toast and no crop dialog appears.
                        imagereceived(MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage));
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(NewPost.this, "Could not read the image", Toast.LENGTH_LONG).show();
                    }
                }

                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    cameraAttach = true;
                    try {
                        // The photo is read back from the file the camera was told to write, not
                        // from the returned intent.
                        imagereceived(MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(tempCamFile)));
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(NewPost.this, "Could not read the image", Toast.LENGTH_LONG).show();
                    }
                } else {
                    //if camera is cancelled delete the temporary original file
                    if (tempCamFile.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        tempCamFile.delete();
                    }
                }

                break;
        }

    }

    /**
     * Scales the image so its longer side is at most 1500 px while keeping its aspect ratio. For
     * example, 2000×3000 gives ratio 3000/1500 = 2.0, so it becomes 1000×1500. A side of exactly
     * 1500 also enters this path, with ratio 1, and the size stays the same. Square images take
     * the width branch.
     */
    private void imagereceived(Bitmap image) {
        int MAX_LENGTH = 1500;
        int width, height;

        height = image.getHeight();
        width = image.getWidth();

        float ratio;
        if (height >= MAX_LENGTH || width >= MAX_LENGTH) {
            if (height > width) {
                ratio = (float) height / MAX_LENGTH;

                // The compound `/=` divides as a float and then truncates back to `int`.
                height /= ratio;
                width /= ratio;
            } else {
                ratio = (float) width / MAX_LENGTH;

                height /= ratio;
                width /= ratio;
            }

            image = Bitmap.createScaledBitmap(image, width, height, true);
        }

        final CropImageView dialogCrop = new CropImageView(NewPost.this);
        dialogCrop.setImageBitmap(image);
        // The crop frame is locked to 3:2, so every saved upload image has that shape.
        dialogCrop.setFixedAspectRatio(true);
        dialogCrop.setAspectRatio(3, 2);

        AlertDialog.Builder builder = new AlertDialog.Builder(NewPost.this);
        builder.setView(dialogCrop);
        builder.setPositiveButton("CROP", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // Set before the save so that the catch below can reset it if the file can't be
                // written.
                isImageChanged = true;

                cropped_image = dialogCrop.getCroppedImage();
                preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                preview.setImageBitmap(cropped_image);

                // Cropped uploads go to a folder separate from the camera originals, named by the
                // current time in milliseconds.
                File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getResources().getString(R.string.app_name) + File.separator + "Upload" + File.separator);
                path.mkdirs();

                File file = new File(path, String.valueOf(Calendar.getInstance().getTimeInMillis()) + ".jpg");
                try {
                    file.createNewFile();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        // JPEG at quality 90; the `finally` closes the stream even if compressing
                        // or flushing throws.
                        cropped_image.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Without its file the crop can't be uploaded.
                    isImageChanged = false;
                    Toast.makeText(NewPost.this, "Could not save the image", Toast.LENGTH_LONG).show();
                }
                // `output` points at the new file either way. `PostTask` uploads it only while
                // `isImageChanged` is still true.
                output = Uri.fromFile(file);
                dialogInterface.dismiss();
            }
        });

        // Cancelling leaves the preview, `output` and `isImageChanged` exactly as they were before
        // this pick.
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_new_post, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.uploadPost:

                // Only an empty check is done, so a title or body made of spaces passes.
                if (title.getText().toString().isEmpty()) {
                    Toast.makeText(NewPost.this, "Post Title is Mandatory", Toast.LENGTH_LONG).show();
                } else if (postBody.getText().toString().isEmpty()) {
                    Toast.makeText(NewPost.this, "Post Body is Mandatory", Toast.LENGTH_LONG).show();
                } else {
                    progressDialog.show();
                    UploadPost();
                }

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void UploadPost() {


        // Uses the thread pool so the upload doesn't wait behind other `AsyncTask`s on the serial
        // executor.
        new PostTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The dialog is dismissed and cleared, so a task that finishes after this skips the
        // dismiss through its null check.
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;

        // Asks the media scanner to scan the app's Pictures folder, which holds both the Originals
        // and Upload subfolders.
        File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getResources().getString(R.string.app_name) + File.separator);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(path)));
    }

    /**
     * Sends the optional image and then the post. Any failure in either step yields `false`, and
     * the activity stays open.
     */
    class PostTask extends AsyncTask<Void, Void, Boolean> {

        private Post post;

        public PostTask() {
            this.post = new Post();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();

            // Widget values are read here on the UI thread before the worker thread starts.
            post.setPostTitle(title.getText().toString());
            post.setPostContent(postBody.getText().toString());
            // The category is the text of the selected tag.
            post.setCategory(tags.getSelectedItem().toString());
            post.setSendPushNotifications(sendPush.isChecked());

        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            //upload image here
            if (isImageChanged) {


                // Expects a file URI, which is what a confirmed crop stores; only its path is
                // used.
                File upload = new File(output.getPath());

                try {
                    // The image goes in form field "Image" with its file name and type image/jpeg,
                    // posted to `backend_url` + "UploadServlet".
                    RequestBody body = new MultipartBuilder()
                            .addFormDataPart("Image", upload.getName(), RequestBody.create(MediaType.parse("image/jpeg"), upload))
                            .build();

                    Request request = new Request.Builder()
                            .url(getString(R.string.backend_url) + "UploadServlet")
                            .post(body)
                            .build();

                    OkHttpClient client = new OkHttpClient();
                    Response response = client.newCall(request).execute();
                    // A non-2xx reply is turned into an exception, so the catch below stops the
                    // post from being created.
                    if (!response.isSuccessful())
                        throw new IOException("Upload failed: " + response.code());

                    // The trimmed response body is used as-is for the post's photo URL.
                    String finalResponce = response.body().string();
                    finalResponce = finalResponce.trim();

                    post.setPhotoUrl(finalResponce);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A post whose image failed to upload is not created.
                    return false;
                }
            }

            Boolean success;

            try {

                // With no client, the task reports failure without sending anything.
                if (appUserApi != null) {
                    appUserApi.newPost(post).execute();
                    success = true;
                } else
                    success = false;

            } catch (IOException e) {
                e.printStackTrace();
                success = false;
            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            if (progressDialog != null)
                progressDialog.dismiss();

            // Success closes the screen. Every failure, including a failed image upload, shows the
            // same "Network Error" toast and keeps the form for another try.
            if (aBoolean) {
                Toast.makeText(NewPost.this, "Posted", Toast.LENGTH_LONG).show();
                NewPost.this.finish();
            } else {
                Toast.makeText(NewPost.this, "Network Error", Toast.LENGTH_LONG).show();
            }
        }
    }

}
