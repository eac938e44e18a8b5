// Stand-in server part for the audio-file speech recognition service (NetApi.ASR_FILE, used by
// ChatAudioV2FragmentKt.uploadAudio): recognition is a service, so the "transcript" is what can be
// read from the file itself (name, format, size, and the length of a WAV).
package standin.server;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

final class Asr {

    private Asr() {
    }

    /**
     * POST multipart file (and format) to config.example/asr/yufang_asr_file:
     * {code:200, msg, data: text}; {code:400} without a file.
     */
    static void file(Req r) throws IOException {
        Req.Part file = r.files.get("file");
        if (file == null || file.data.length == 0) {
            r.json(Req.result(400, "没有收到音频文件", null));
            return;
        }
        String format = r.param("format") != null ? r.param("format") : Media.ext(file.filename);
        StringBuilder text = new StringBuilder("音频文件 ").append(file.filename).append("（").append(format)
                .append("，").append(file.data.length).append(" 字节");
        double seconds = wavSeconds(file.data);
        if (seconds >= 0) {
            text.append("，时长 ").append(String.format("%.1f", seconds)).append(" 秒");
        }
        r.json(Req.result(200, "ok", text.append("）").toString()));
    }

    /** Length of a PCM WAV from its header, -1 for anything else. */
    private static double wavSeconds(byte[] d) {
        if (d.length < 44 || !new String(d, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")
                || !new String(d, 8, 4, StandardCharsets.US_ASCII).equals("WAVE")) {
            return -1;
        }
        int byteRate = ByteBuffer.wrap(d, 28, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        return byteRate > 0 ? (d.length - 44) / (double) byteRate : -1;
    }
}
