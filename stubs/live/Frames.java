// Stand-in for the camera's video (not part of the app): a moving test picture as I420 frames and JPEG snapshots.
package live;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Builds one test picture per frame number through rgb, then either packs it into I420 planes,
 * taking each 2x2 block's chroma from its even-row, even-column pixel, or encodes it as a JPEG.
 */
class Frames {
    static final int WIDTH = 320;
    static final int HEIGHT = 240;
    private static final int[] BARS = {0xffffff, 0xffff00, 0x00ffff, 0x00ff00, 0xff00ff, 0xff0000, 0x0000ff, 0x202020};

    /** RGB of the test picture at frame n: colour bars with a white square moving across. */
    static int rgb(int x, int y, int n) {
        int square = 40;
        int sx = (n * 8) % (WIDTH - square);
        int sy = HEIGHT / 2 - square / 2 + (int) (40 * Math.sin(n / 6.0));
        if (x >= sx && x < sx + square && y >= sy && y < sy + square) {
            return 0xf0f0f0;
        }
        if (y >= HEIGHT - 30) {
            int v = 255 * x / WIDTH;
            return (v << 16) | (v << 8) | v;
        }
        return BARS[x * BARS.length / WIDTH];
    }

    /** I420 planes Y, U, V without padding (BT.601). */
    static byte[] i420(int n) {
        int ySize = WIDTH * HEIGHT;
        int cSize = (WIDTH / 2) * (HEIGHT / 2);
        byte[] out = new byte[ySize + 2 * cSize];
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                int c = rgb(x, y, n);
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                out[y * WIDTH + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((x & 1) == 0 && (y & 1) == 0) {
                    int i = (y / 2) * (WIDTH / 2) + x / 2;
                    out[ySize + i] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    out[ySize + cSize + i] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        return out;
    }

    static byte[] jpeg(int n) {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                image.setRGB(x, y, rgb(x, y, n));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
