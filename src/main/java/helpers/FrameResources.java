/*
 * The drawable resource ids of the frames, in the order the frame list shows them.
 */
package helpers;

import com.quabetec.lovepoetry.poetryonphoto.photoframes.R;

public class FrameResources {
    public static final int[] frames = {R.drawable.love_frame_1, R.drawable.love_frame_2, R.drawable.love_frame_3,
            R.drawable.love_frame_4, R.drawable.love_frame_5, R.drawable.love_frame_6};
}
