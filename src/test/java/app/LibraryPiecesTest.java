/*
 * Robolectric unit tests of small pieces behind the app: sorted insertion in B2Auth, transcoder
 * lookup in TranscoderRegistry, bitmap-to-JPEG transcoding, and how OverlayTransitionListener
 * attaches, cancels and removes an overlay. Each test builds its objects directly and checks
 * public fields rather than going through a screen.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.quavovik.clashofmaps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.backblaze.B2Auth;
import app.overlay.OverlayTransitionListener;
import app.overlay.Transition;
import app.overlay.TransitionListener;
import app.overlay.TransitionSet;
import app.transcode.BitmapToBytesTranscoder;
import app.transcode.TranscoderRegistry;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void insertSortedOrdersByDownloadUrlThenTokenWithTiesAfter() {
        // a and c share key 1, and c comes after a because 7 > 5; b has key 2 and goes last,
        // giving a, c, b.
        B2Auth auth = new B2Auth().insertSorted("a", 1, 5).insertSorted("b", 2, 0).insertSorted("c", 1, 7);
        assertEquals(Arrays.asList("a", "c", "b"), auth.apiUrl);
        // d ties c on both numbers and lands after it, so equal entries keep insertion order. The
        // call also changes auth in place.
        auth.insertSorted("d", 1, 7);
        assertEquals(Arrays.asList("a", "c", "d", "b"), auth.apiUrl);
        // downloadUrl holds the first numbers as doubles, in the same order as the names.
        assertEquals(Arrays.asList(1.0, 1.0, 1.0, 2.0), auth.downloadUrl);
        // The three-argument constructor's toString begins with the apiUrl.
        assertTrue(new B2Auth("u", "t", "d").toString().startsWith("B2Auth{apiUrl='u'"));
    }

    @Test
    public void getTranscodeClassesMatchesEntries() {
        TranscoderRegistry registry = new TranscoderRegistry();
        BitmapToBytesTranscoder transcoder = new BitmapToBytesTranscoder();
        // With no entries, asking for a supertype of the resource class yields that supertype
        // alone.
        assertEquals(List.of(Object.class), registry.getTranscodeClasses(String.class, Object.class));
        // The same entry is added twice to show that the result lists each transcode class only
        // once.
        registry.transcoders.add(new TranscoderRegistry.TranscoderEntry<>(Bitmap.class, byte[].class, transcoder));
        registry.transcoders.add(new TranscoderRegistry.TranscoderEntry<>(Bitmap.class, byte[].class, transcoder));
        assertEquals(List.of(byte[].class), registry.getTranscodeClasses(Bitmap.class, byte[].class));
        // No matching entry and no supertype relation give an empty list, not null.
        assertTrue(registry.getTranscodeClasses(String.class, byte[].class).isEmpty());
    }

    /**
     * Native graphics mode makes Robolectric encode and decode real image bytes, so the JPEG size
     * and type can be checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void transcodedBitmapDecodesAsJpegOfItsSize() {
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        byte[] bytes = new BitmapToBytesTranscoder()
                .transcode(BitmapResource.obtain(bitmap, new BitmapPoolAdapter()), new Options()).get();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads the size and MIME type without decoding any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        assertEquals(30, options.outWidth);
        assertEquals(20, options.outHeight);
        assertEquals("image/jpeg", options.outMimeType);
        // The transcoder recycles the source bitmap once it has been encoded.
        assertTrue(bitmap.isRecycled());
    }

    @Test
    public void overlayListenerAddsCancelsAndRemoves() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        View overlay = new View(root.getContext());
        View tagged = new View(root.getContext());
        // The tag links the tagged view to its overlay, and onTransitionEnd must clear it.
        tagged.setTag(R.id.save_overlay_view, overlay);
        TransitionSet transition = new TransitionSet();
        OverlayTransitionListener listener = new OverlayTransitionListener(transition, root, overlay, tagged);

        // The first start attaches the overlay to a parent.
        listener.onTransitionStart();
        assertTrue(overlay.getParent() != null);

        ValueAnimator animator = ValueAnimator.ofInt(0, 1);
        // A long duration keeps the animator running when the listener is called.
        animator.setDuration(10000);
        animator.start();
        transition.currentAnimators.add(animator);
        final int[] cancelled = {0};
        transition.listeners = new ArrayList<>();
        // Removes itself from inside the cancel callback, so the listener list changes while it is
        // being notified.
        TransitionListener selfRemoving = new TransitionListener() {
            @Override public void onTransitionCancel() { cancelled[0]++; transition.removeListener(this); }
        };
        transition.listeners.add(selfRemoving);
        transition.listeners.add(listener);
        // A second start cancels the running animator, calls the cancel callback once and leaves
        // only listener registered.
        listener.onTransitionStart();
        assertFalse(animator.isStarted());
        assertEquals(1, cancelled[0]);
        assertEquals(List.of(listener), transition.listeners);

        // Ending the transition clears the tag, detaches the overlay and sets the listener list to
        // null.
        listener.onTransitionEnd(transition);
        assertNull(tagged.getTag(R.id.save_overlay_view));
        assertNull(overlay.getParent());
        assertNull(transition.listeners);
    }
}
