package sellara.fox.ieuniversity.util;

/**
 * 课程驿站的图片工具，与平台共用同一实现
 */
public class BitmapUtil extends com.sollevio.util.BitmapUtil {
}
