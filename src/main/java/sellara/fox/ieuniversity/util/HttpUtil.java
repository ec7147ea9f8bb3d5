package sellara.fox.ieuniversity.util;

/**
 * 课程驿站的http请求工具，与平台共用同一实现
 */
public class HttpUtil extends com.sollevio.util.HttpUtil {
}
