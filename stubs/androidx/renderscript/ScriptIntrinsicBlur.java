// Stand-in for androidx.renderscript.ScriptIntrinsicBlur: blurs the input allocation into the
// output one, in Java, with a box blur of the set radius run across the rows and then down the
// columns of each of the 4 channels (edges repeat the border pixels).
package androidx.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    /** As the library, takes radii above 0 and up to 25. */
    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        this.radius = radius;
    }

    public void setInput(Allocation ain) {
        input = ain;
    }

    public void destroy() {
        input = null;
    }

    public void forEach(Allocation aout) {
        Allocation in = input;
        int r = Math.max(1, Math.round(radius));
        byte[] rows = new byte[in.data.length];
        pass(in.data, rows, in.height, in.width, in.stride, 4, r);
        pass(rows, aout.data, in.width, in.height, 4, in.stride, r);
    }

    /** Box-blurs `lines` lines of n pixels; a line starts at line * lineStep, pixels are step apart. */
    private static void pass(byte[] src, byte[] dst, int lines, int n, int lineStep, int step, int r) {
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int c = 0; c < 4; c++) {
                int sum = 0;
                for (int k = -r; k <= r; k++) sum += src[base + clamp(k, n) * step + c] & 0xFF;
                for (int i = 0; i < n; i++) {
                    dst[base + i * step + c] = (byte) (sum / div);
                    sum += (src[base + clamp(i + r + 1, n) * step + c] & 0xFF)
                            - (src[base + clamp(i - r, n) * step + c] & 0xFF);
                }
            }
        }
    }

    private static int clamp(int i, int n) {
        return i < 0 ? 0 : i >= n ? n - 1 : i;
    }
}
