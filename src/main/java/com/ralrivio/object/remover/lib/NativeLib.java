package com.ralrivio.object.remover.lib;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;
import org.opencv.photo.Photo;

/** The object removal: fills the painted area of a photo from its surroundings (OpenCV inpainting). */
public class NativeLib {

    /**
     * @param src  address of the photo Mat (RGBA CV_8UC4); the filled photo is written back into it,
     *             same size and type
     * @param mask address of the mask Mat, same size; any non-zero pixel is part of the area to fill
     */
    public static void startInpaint(long src, long mask) {
        Mat image = new BorrowedMat(src);
        Mat paint = new BorrowedMat(mask);
        Mat rgb = new Mat();
        Mat untouched = new Mat();
        Mat hole = new Mat();
        Mat filled = new Mat();
        Imgproc.cvtColor(image, rgb, Imgproc.COLOR_RGBA2RGB);
        Core.inRange(paint, Scalar.all(0), Scalar.all(0), untouched);
        Core.bitwise_not(untouched, hole);
        Photo.inpaint(rgb, hole, filled, 5, Photo.INPAINT_TELEA);
        Imgproc.cvtColor(filled, image, Imgproc.COLOR_RGB2RGBA);
        rgb.release();
        untouched.release();
        hole.release();
        filled.release();
    }

    /** A Mat over a native Mat its caller owns: it never deletes it (that would free it twice). */
    private static class BorrowedMat extends Mat {
        BorrowedMat(long addr) {
            super(addr);
        }

        @Override
        protected void finalize() {
        }
    }
}
