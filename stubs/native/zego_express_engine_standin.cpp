// Stand-in for the native engine library (libZegoExpressEngine.so), which cannot be had here.
// It implements the natives that the Java layer calls, with the engine's bookkeeping only: rooms,
// streams, results and events come from its own state. It has no real media capture, codecs,
// rendering or network: the only "server" is this engine itself, so a played stream is one that
// this engine publishes (loopback). Events and results are sent from one worker thread, never
// from inside the call that caused them; data callbacks run inside the call that handed the data in.

#include <jni.h>

#include <arpa/inet.h>
#include <sys/socket.h>
#include <unistd.h>

#include <chrono>
#include <cmath>
#include <cstring>
#include <deque>
#include <filesystem>
#include <condition_variable>
#include <fstream>
#include <functional>
#include <map>
#include <mutex>
#include <set>
#include <sstream>
#include <string>
#include <thread>
#include <vector>

// Error codes of the stand-in.
enum {
    ERR_ENGINE_NOT_CREATED = 1001001,
    ERR_APPID_INVALID = 1001002,
    ERR_APPSIGN_INVALID = 1001003,
    ERR_PARAM_INVALID = 1001004,
    ERR_ROOM_ID_INVALID = 1002001,
    ERR_USER_ID_INVALID = 1002002,
    ERR_ROOM_COUNT_EXCEED = 1002003,
    ERR_NOT_IN_ROOM = 1002004,
    ERR_STREAM_ID_INVALID = 1003001,
    ERR_PUBLISH_CONFLICT = 1003002,
    ERR_NOT_PUBLISHING = 1003003,
    ERR_CDN_URL_INVALID = 1003004,
    ERR_STREAM_NOT_FOUND = 1004001,
    ERR_NOT_PLAYING = 1004002,
    ERR_MESSAGE_INVALID = 1005001,
    ERR_MIXER_TASK_INVALID = 1006001,
    ERR_MIXER_TASK_NOT_FOUND = 1006002,
    ERR_DEVICE_ID_INVALID = 1007001,
    ERR_FILE_NOT_FOUND = 1008001,
    ERR_CUSTOM_IO_DISABLED = 1009001,
    ERR_NOT_RECORDING = 1010001,
};

// Values of the Java enums that the stand-in sends (their ordinals).
enum { ROOM_DISCONNECTED, ROOM_CONNECTING, ROOM_CONNECTED };
enum { REASON_LOGINING, REASON_LOGINED, REASON_LOGIN_FAILED, REASON_LOGOUT = 7 };
enum { PUBLISHER_NO_PUBLISH, PUBLISHER_REQUESTING, PUBLISHER_PUBLISHING };
enum { PLAYER_NO_PLAY, PLAYER_REQUESTING, PLAYER_PLAYING };
enum { ENGINE_START, ENGINE_STOP };
enum { DEVICE_EXCEPTION_INVALID_ID = 2 };
enum { DEVICE_CAMERA = 1, DEVICE_MICROPHONE, DEVICE_SPEAKER };
enum { STREAM_LIST_PLAY, STREAM_LIST_PUBLISH, STREAM_LIST_BOTH };
enum { FEATURE_AUDIO, FEATURE_VIDEO, FEATURE_MEDIA_PLAYER };
enum { RECORD_IDLE, RECORD_RECORDING, RECORD_SUCCESS };
enum { OBSERVE_CAPTURED = 1, OBSERVE_PLAYBACK = 2, OBSERVE_MIXED = 4, OBSERVE_PLAYER = 8 };
enum { PROCESS_CAPTURED, PROCESS_AFTER_HEADPHONE_MONITOR, PROCESS_REMOTE, PROCESS_PLAYBACK };

static const char* kMicrophoneID = "standin-microphone";
static const char* kSpeakerID = "standin-speaker";
static const char* kCameraID = "standin-camera";
static const int kEventDelayMs = 10;

// ---------------------------------------------------------------------------------------------
// Classes, looked up once: a thread the stand-in attaches cannot find them by name.

static JavaVM* g_vm;
static jclass g_engineCallback, g_mediaPlayerCallback, g_mediaDataCallback, g_user, g_stream, g_streamList, g_sideInfo, g_byteBuffer, g_arrayList,
        g_deviceInfo, g_videoConfig, g_audioConfig, g_audioChannel, g_audioCodecID, g_videoCodecID, g_hashMap, g_float,
        g_soundLevelInfo, g_audioFrameParam, g_audioSampleRate, g_performanceStatus, g_probeResult, g_speedTestQuality, g_networkTimeInfo;

static jclass globalClass(JNIEnv* env, const char* name) {
    jclass local = env->FindClass(name);
    jclass global = (jclass) env->NewGlobalRef(local);
    env->DeleteLocalRef(local);
    return global;
}

// ---------------------------------------------------------------------------------------------
// The worker: runs tasks in deadline order, FIFO among equal deadlines.

// They are never destroyed: the worker may still wait on them while the process exits.
typedef std::function<void(JNIEnv*)> Task;
static std::mutex& g_queueLock = *new std::mutex;
static std::condition_variable& g_queueSignal = *new std::condition_variable;
static auto& g_queue = *new std::multimap<std::chrono::steady_clock::time_point, Task>;

static void post(Task task, int delayMs = kEventDelayMs) {
    std::lock_guard<std::mutex> lock(g_queueLock);
    g_queue.emplace(std::chrono::steady_clock::now() + std::chrono::milliseconds(delayMs), std::move(task));
    g_queueSignal.notify_one();
}

static void workerLoop() {
    JNIEnv* env = nullptr;
    g_vm->AttachCurrentThreadAsDaemon((void**) &env, nullptr);
    std::unique_lock<std::mutex> lock(g_queueLock);
    for (;;) {
        if (g_queue.empty()) {
            g_queueSignal.wait(lock);
            continue;
        }
        auto first = g_queue.begin();
        if (first->first > std::chrono::steady_clock::now()) {
            g_queueSignal.wait_until(lock, first->first);
            continue;
        }
        Task task = std::move(first->second);
        g_queue.erase(first);
        lock.unlock();
        env->PushLocalFrame(64);
        task(env);
        if (env->ExceptionCheck()) {
            env->ExceptionDescribe();
            env->ExceptionClear();
        }
        env->PopLocalFrame(nullptr);
        lock.lock();
    }
}

// One argument of a Java static callback: its signature letter(s) and its value. Strings and byte
// arrays are kept as C++ values and become Java objects on the worker.
struct Arg {
    std::string sig;
    jvalue value;
    std::string text;
    std::vector<float> floats;
    Arg(int v) : sig("I") { value.i = v; }
    Arg(jlong v) : sig("J") { value.j = v; }
    Arg(bool v) : sig("Z") { value.z = v; }
    Arg(float v) : sig("F") { value.f = v; }
    Arg(double v) : sig("D") { value.d = v; }
    Arg(const std::vector<float>& v) : sig("[F"), floats(v) {}
    Arg(const char* v) : sig("Ljava/lang/String;"), text(v) {}
    Arg(const std::string& v) : sig("Ljava/lang/String;"), text(v) {}
    Arg(const std::vector<jbyte>& v) : sig("[B"), text(v.begin(), v.end()) {}
    Arg(jobject v, const char* objectSig) : sig(objectSig) { value.l = v; }
};

static void call(JNIEnv* env, jclass cls, const char* name, std::vector<Arg> args) {
    std::string sig = "(";
    std::vector<jvalue> values;
    for (Arg& arg : args) {
        sig += arg.sig;
        if (arg.sig == "Ljava/lang/String;") {
            arg.value.l = env->NewStringUTF(arg.text.c_str());
        } else if (arg.sig == "[B") {
            jbyteArray array = env->NewByteArray((jsize) arg.text.size());
            env->SetByteArrayRegion(array, 0, (jsize) arg.text.size(), (const jbyte*) arg.text.data());
            arg.value.l = array;
        } else if (arg.sig == "[F") {
            jfloatArray array = env->NewFloatArray((jsize) arg.floats.size());
            env->SetFloatArrayRegion(array, 0, (jsize) arg.floats.size(), arg.floats.data());
            arg.value.l = array;
        }
        values.push_back(arg.value);
    }
    sig += ")V";
    jmethodID method = env->GetStaticMethodID(cls, name, sig.c_str());
    if (method != nullptr) {
        env->CallStaticVoidMethodA(cls, method, values.data());
    }
}

// Posts an event to ZegoExpressEngineJniCallback, or to the callback class given.
static void event(const char* name, std::vector<Arg> args, int delayMs = kEventDelayMs, jclass* cls = &g_engineCallback) {
    post([name, args, cls](JNIEnv* env) { call(env, *cls, name, args); }, delayMs);
}

// ---------------------------------------------------------------------------------------------
// Reading Java values.

static std::string str(JNIEnv* env, jstring s) {
    if (s == nullptr) {
        return "";
    }
    const char* chars = env->GetStringUTFChars(s, nullptr);
    std::string result(chars);
    env->ReleaseStringUTFChars(s, chars);
    return result;
}

static std::string strField(JNIEnv* env, jobject obj, const char* name) {
    jfieldID field = env->GetFieldID(env->GetObjectClass(obj), name, "Ljava/lang/String;");
    return str(env, (jstring) env->GetObjectField(obj, field));
}

static jint intField(JNIEnv* env, jobject obj, const char* name) {
    return env->GetIntField(obj, env->GetFieldID(env->GetObjectClass(obj), name, "I"));
}

static jobject objField(JNIEnv* env, jobject obj, const char* name, const char* sig) {
    return env->GetObjectField(obj, env->GetFieldID(env->GetObjectClass(obj), name, sig));
}

static std::vector<jbyte> bytes(JNIEnv* env, jbyteArray array) {
    std::vector<jbyte> result(array == nullptr ? 0 : env->GetArrayLength(array));
    if (!result.empty()) {
        env->GetByteArrayRegion(array, 0, (jsize) result.size(), result.data());
    }
    return result;
}

static jobject enumAt(JNIEnv* env, jclass cls, const char* className, int index) {
    std::string sig = std::string("()[L") + className + ";";
    jobjectArray values = (jobjectArray) env->CallStaticObjectMethod(cls, env->GetStaticMethodID(cls, "values", sig.c_str()));
    return env->GetObjectArrayElement(values, index);
}

static jobject newObject(JNIEnv* env, jclass cls) {
    return env->NewObject(cls, env->GetMethodID(cls, "<init>", "()V"));
}

static void setStr(JNIEnv* env, jobject obj, const char* name, const std::string& value) {
    jfieldID field = env->GetFieldID(env->GetObjectClass(obj), name, "Ljava/lang/String;");
    env->SetObjectField(obj, field, env->NewStringUTF(value.c_str()));
}

static void setInt(JNIEnv* env, jobject obj, const char* name, jint value) {
    env->SetIntField(obj, env->GetFieldID(env->GetObjectClass(obj), name, "I"), value);
}

static void setObj(JNIEnv* env, jobject obj, const char* name, const char* sig, jobject value) {
    env->SetObjectField(obj, env->GetFieldID(env->GetObjectClass(obj), name, sig), value);
}

static void listAdd(JNIEnv* env, jobject list, jobject item) {
    env->CallBooleanMethod(list, env->GetMethodID(g_arrayList, "add", "(Ljava/lang/Object;)Z"), item);
}

// "key=value key=value", the values as the stand-in took them.
struct Kv {
    std::ostringstream out;
    template <class T>
    Kv& operator()(const char* key, const T& value) {
        if (out.tellp() > 0) {
            out << ' ';
        }
        out << std::boolalpha << key << '=' << value;
        return *this;
    }
};

// ---------------------------------------------------------------------------------------------
// Engine state. Every native takes g_lock; the worker never holds it while calling Java.

struct VideoConfig {
    int captureWidth = 360, captureHeight = 640, encodeWidth = 360, encodeHeight = 640, fps = 15, bitrate = 600, codecID = 0;
};

struct AudioConfig {
    int bitrate = 48, channel = 1, codecID = 0;
};

struct Channel {
    std::string streamID, roomID, extraInfo;
    bool publishing = false, preview = false, muteAudio = false, muteVideo = false;
    VideoConfig video;
    AudioConfig audio;
    std::set<std::string> cdnUrls;
    bool customVideoCapture = false, customAudioIO = false, capturedRender = false;
    // The last PCM frame handed in, as mono, and its format; recording to a WAV file.
    std::vector<short> pcm;
    std::chrono::steady_clock::time_point audioTime;
    int sampleRate = 16000, channels = 1;
    FILE* record = nullptr;
    std::string recordPath;
    int recordType = 0;
    long recordBytes = 0;
};

// A player follows its stream ID to whatever channel publishes that stream now.
struct Play {
    std::string roomID;
    bool muteAudio = false, muteVideo = false;
};

struct Room {
    std::string userID, userName;
    std::map<std::string, std::string> extraInfo;
};

static std::recursive_mutex g_lock;
static bool g_engine = false, g_multiRoom = false, g_debugAssistant = false;
static std::string g_logPath;
static int g_sequence = 0;
static jlong g_messageID = 0;
static std::map<std::string, Room> g_rooms;
static std::map<int, Channel> g_channels;
static std::map<std::string, Play> g_plays;
static std::map<std::string, std::string> g_mixerTasks;  // task ID to the room of an auto mixer task
static bool g_micMuted = false, g_speakerMuted = false;
static std::map<std::string, int> g_deviceVolumes = {{kMicrophoneID, 100}, {kSpeakerID, 100}};

#define LOCK std::lock_guard<std::recursive_mutex> guard(g_lock)
#define API(ret, name, ...) extern "C" JNIEXPORT ret JNICALL Java_im_zego_zegoexpress_internal_ZegoExpressEngineJniAPI_##name(JNIEnv* env, jclass, ##__VA_ARGS__)
// A switch that the stand-in only checks and reports.
#define SWITCH_API(name, api) API(jint, name, jboolean enable) { LOCK; return report(api, engineCode(), Kv()("enable", (bool) enable)); }
// A setting that the stand-in only checks against its range and reports.
#define RANGE_API(name, api, key, lo, hi) API(jint, name, jint value) { LOCK; return report(api, rangeCode(value, lo, hi), Kv()(key, value)); }

// Reports a call: a log line when a log path is set, onApiCalledResult while an engine exists, and
// onDebugError for a failure with the debug assistant on. Returns the code.
static int report(const char* api, int code, const Kv& kv = Kv()) {
    std::string params = kv.out.str();
    if (!g_logPath.empty()) {
        std::ofstream(g_logPath + "/zego_express.log", std::ios::app) << api << (params.empty() ? "" : " ") << params << '\n';
    }
    if (g_engine) {
        event("onApiCalledResult", {code, api, params});
        if (g_debugAssistant && code != 0) {
            event("onDebugError", {code, api, params});
        }
    }
    return code;
}

static int engineCode() {
    return g_engine ? 0 : ERR_ENGINE_NOT_CREATED;
}

// 0 when the engine exists and lo <= value <= hi.
static int rangeCode(long long value, long long lo, long long hi) {
    return !g_engine ? ERR_ENGINE_NOT_CREATED : (value < lo || value > hi) ? ERR_PARAM_INVALID : 0;
}

static int nextSequence() {
    return ++g_sequence;
}

static int activeCount() {
    int count = (int) g_plays.size();
    for (auto& item : g_channels) {
        count += item.second.publishing + item.second.preview;
    }
    return count;
}

// Sends START when the first preview, publish or play starts, and STOP when the last ends.
struct EngineStateWatch {
    int before = activeCount();
    ~EngineStateWatch() {
        int after = activeCount();
        if ((before == 0) != (after == 0)) {
            event("onEngineStateUpdate", {after > 0 ? ENGINE_START : ENGINE_STOP});
        }
    }
};

static bool customCaptureActive(int channel) {
    Channel& ch = g_channels[channel];
    return ch.customVideoCapture && (ch.publishing || ch.preview);
}

// Tells the custom video capturer of a channel to start when it gets a preview or a publish with
// custom capture on, and to stop when it no longer has one.
struct CustomCaptureWatch {
    int channel;
    bool before = customCaptureActive(channel);
    ~CustomCaptureWatch() {
        if (customCaptureActive(channel) != before) {
            event(before ? "onCustomVideoCaptureWillStop" : "onCustomVideoCaptureWillStart", {channel});
        }
    }
};

static Channel* publishingChannel(const std::string& streamID) {
    for (auto& item : g_channels) {
        if (item.second.publishing && item.second.streamID == streamID) {
            return &item.second;
        }
    }
    return nullptr;
}

static int channelOf(const Channel* channel) {
    for (auto& item : g_channels) {
        if (&item.second == channel) {
            return item.first;
        }
    }
    return -1;
}

static void stopPlay(const std::string& streamID) {
    EngineStateWatch watch;
    g_plays.erase(streamID);
    event("onPlayerStateUpdate", {streamID, PLAYER_NO_PLAY, 0, ""});
}

static void stopPublish(int channel) {
    EngineStateWatch watch;
    CustomCaptureWatch captureWatch{channel};
    Channel& ch = g_channels[channel];
    ch.publishing = false;
    ch.cdnUrls.clear();
    event("onPublisherStateUpdate", {ch.streamID, PUBLISHER_NO_PUBLISH, 0, ""});
}

static void leaveRoom(const std::string& roomID) {
    for (auto& item : g_channels) {
        if (item.second.publishing && item.second.roomID == roomID) {
            stopPublish(item.first);
        }
    }
    for (auto it = g_plays.begin(); it != g_plays.end();) {
        std::string streamID = (it++)->first;
        if (g_plays[streamID].roomID == roomID) {
            stopPlay(streamID);
        }
    }
    g_rooms.erase(roomID);
    event("onRoomStateUpdate", {roomID, ROOM_DISCONNECTED, 0, ""});
    event("onRoomStateChanged", {roomID, REASON_LOGOUT, 0, ""});
}

static void enterRoom(const std::string& roomID, const Room& room) {
    g_rooms[roomID] = room;
    event("onRoomStateUpdate", {roomID, ROOM_CONNECTING, 0, ""});
    event("onRoomStateChanged", {roomID, REASON_LOGINING, 0, ""});
    event("onRoomStateUpdate", {roomID, ROOM_CONNECTED, 0, ""});
    event("onRoomStateChanged", {roomID, REASON_LOGINED, 0, ""});
    event("onRoomOnlineUserCountUpdate", {roomID, 1});
}

// The room a publish or play goes to: the one named, else the first room logged in to.
static std::string roomFor(const std::string& roomID) {
    if (!roomID.empty() || g_rooms.empty()) {
        return roomID;
    }
    return g_rooms.begin()->first;
}

// A 44-byte header of a 16-bit PCM WAV file.
static void writeWavHeader(FILE* file, int sampleRate, int channels, uint32_t dataBytes) {
    uint32_t riffSize = 36 + dataBytes, fmtSize = 16, byteRate = sampleRate * channels * 2;
    uint16_t format = 1, channelCount = channels, blockAlign = channels * 2, bits = 16;
    uint32_t rate = sampleRate;
    fseek(file, 0, SEEK_SET);
    fwrite("RIFF", 1, 4, file);
    fwrite(&riffSize, 4, 1, file);
    fwrite("WAVEfmt ", 1, 8, file);
    fwrite(&fmtSize, 4, 1, file);
    fwrite(&format, 2, 1, file);
    fwrite(&channelCount, 2, 1, file);
    fwrite(&rate, 4, 1, file);
    fwrite(&byteRate, 4, 1, file);
    fwrite(&blockAlign, 2, 1, file);
    fwrite(&bits, 2, 1, file);
    fwrite("data", 1, 4, file);
    fwrite(&dataBytes, 4, 1, file);
}

// Completes the WAV file of the channel's recording and reports its end.
static void finishRecording(int channel, Channel& ch) {
    writeWavHeader(ch.record, ch.sampleRate, ch.channels, (uint32_t) ch.recordBytes);
    fclose(ch.record);
    ch.record = nullptr;
    event("onCapturedDataRecordStateUpdate", {RECORD_SUCCESS, 0, ch.recordPath, ch.recordType, channel});
}

static int g_observerMask = 0;
static bool g_processing[4];
static std::deque<char> g_playback;  // PCM of the played loopback streams at 48 kHz stereo, for fetching render data
static bool g_dumping = false, g_customRender = false;
static std::set<std::string> g_remoteRender;
static void stopMediaDataPublishers();

static void stopAll() {
    stopMediaDataPublishers();
    for (auto& item : g_channels) {
        if (item.second.record != nullptr) {
            finishRecording(item.first, item.second);
        }
    }
    g_channels.clear();
    g_plays.clear();
    g_observerMask = 0;
    std::fill(g_processing, g_processing + 4, false);
    g_playback.clear();
    g_dumping = g_customRender = g_debugAssistant = false;
    g_remoteRender.clear();
    g_rooms.clear();
    g_mixerTasks.clear();
    g_micMuted = g_speakerMuted = false;
    g_deviceVolumes = {{kMicrophoneID, 100}, {kSpeakerID, 100}};
}

extern "C" JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM* vm, void*) {
    g_vm = vm;
    JNIEnv* env = nullptr;
    vm->GetEnv((void**) &env, JNI_VERSION_1_6);
    g_engineCallback = globalClass(env, "im/zego/zegoexpress/internal/ZegoExpressEngineJniCallback");
    g_mediaPlayerCallback = globalClass(env, "im/zego/zegoexpress/internal/ZegoMediaPlayerJniCallback");
    g_mediaDataCallback = globalClass(env, "im/zego/zegoexpress/internal/ZegoMediaDataJniCallback");
    g_user = globalClass(env, "im/zego/zegoexpress/entity/ZegoUser");
    g_stream = globalClass(env, "im/zego/zegoexpress/entity/ZegoStream");
    g_streamList = globalClass(env, "im/zego/zegoexpress/entity/ZegoRoomStreamList");
    g_sideInfo = globalClass(env, "im/zego/zegoexpress/entity/ZegoMediaSideInfo");
    g_deviceInfo = globalClass(env, "im/zego/zegoexpress/entity/ZegoDeviceInfo");
    g_videoConfig = globalClass(env, "im/zego/zegoexpress/entity/ZegoVideoConfig");
    g_audioConfig = globalClass(env, "im/zego/zegoexpress/entity/ZegoAudioConfig");
    g_audioChannel = globalClass(env, "im/zego/zegoexpress/constants/ZegoAudioChannel");
    g_audioCodecID = globalClass(env, "im/zego/zegoexpress/constants/ZegoAudioCodecID");
    g_videoCodecID = globalClass(env, "im/zego/zegoexpress/constants/ZegoVideoCodecID");
    g_byteBuffer = globalClass(env, "java/nio/ByteBuffer");
    g_arrayList = globalClass(env, "java/util/ArrayList");
    g_hashMap = globalClass(env, "java/util/HashMap");
    g_float = globalClass(env, "java/lang/Float");
    g_soundLevelInfo = globalClass(env, "im/zego/zegoexpress/entity/ZegoSoundLevelInfo");
    g_audioFrameParam = globalClass(env, "im/zego/zegoexpress/entity/ZegoAudioFrameParam");
    g_audioSampleRate = globalClass(env, "im/zego/zegoexpress/constants/ZegoAudioSampleRate");
    g_performanceStatus = globalClass(env, "im/zego/zegoexpress/entity/ZegoPerformanceStatus");
    g_probeResult = globalClass(env, "im/zego/zegoexpress/entity/ZegoNetworkProbeResult");
    g_speedTestQuality = globalClass(env, "im/zego/zegoexpress/entity/ZegoNetworkSpeedTestQuality");
    g_networkTimeInfo = globalClass(env, "im/zego/zegoexpress/entity/ZegoNetworkTimeInfo");
    std::thread(workerLoop).detach();
    return JNI_VERSION_1_6;
}

// ---------------------------------------------------------------------------------------------
// Engine

API(void, setEngineInitConfigToJni, jobject, jstring logPath, jlong logSize, jint logCount, jstring advanced) {
    LOCK;
    g_logPath = str(env, logPath);
    report("setEngineConfig", 0, Kv()("logPath", g_logPath)("logSize", logSize)("logCount", logCount)("advancedConfig", str(env, advanced)));
}

API(void, setLogConfigToJni, jstring logPath, jlong logSize, jint logCount) {
    LOCK;
    g_logPath = str(env, logPath);
    report("setLogConfig", 0, Kv()("logPath", g_logPath)("logSize", logSize)("logCount", logCount));
}

API(jint, engineInitJni, jlong appID, jstring appSign, jboolean isTestEnv, jint scenario) {
    LOCK;
    int code = appID == 0 ? ERR_APPID_INVALID : str(env, appSign).empty() ? ERR_APPSIGN_INVALID : 0;
    // Reported before the engine exists, so to the log file only: the Java side has no handler
    // thread until init returns.
    report("createEngine", code, Kv()("appID", appID)("isTestEnv", (bool) isTestEnv)("scenario", scenario));
    if (code == 0) {
        stopAll();
        g_engine = true;
    }
    return code;
}

API(jint, engineUninitAsyncJni) {
    LOCK;
    report("destroyEngine", engineCode());
    stopAll();
    g_engine = false;
    {
        // Results still pending belong to the engine being destroyed and are dropped.
        std::lock_guard<std::mutex> lock(g_queueLock);
        g_queue.clear();
    }
    event("onEngineUninitUpdate", {});
    return 0;
}

API(jstring, getVersionJni) {
    LOCK;
    report("getVersion", 0);
    return env->NewStringUTF("standin-1.0");
}

API(jint, setRoomModeJni, jint mode) {
    LOCK;
    int code = mode < 0 || mode > 1 ? ERR_PARAM_INVALID : 0;
    if (code == 0) {
        g_multiRoom = mode == 1;
    }
    return report("setRoomMode", code, Kv()("mode", mode));
}

API(jboolean, isFeatureSupportedJni, jint type) {
    LOCK;
    report("isFeatureSupported", 0, Kv()("featureType", type));
    // The stand-in handles PCM audio and WAV media files; it has no video.
    return type == FEATURE_AUDIO || type == FEATURE_MEDIA_PLAYER;
}

API(void, setRoomScenario, jint scenario) {
    LOCK;
    report("setRoomScenario", engineCode(), Kv()("scenario", scenario));
}

API(void, enableDebugAssistant, jboolean enable) {
    LOCK;
    if (g_engine) {
        g_debugAssistant = enable;
    }
    report("enableDebugAssistant", engineCode(), Kv()("enable", (bool) enable));
}

API(jstring, callExperimentalAPIJni, jstring params) {
    LOCK;
    std::string text = str(env, params);
    report("callExperimentalAPI", text.empty() ? ERR_PARAM_INVALID : engineCode(), Kv()("params", text));
    return env->NewStringUTF(text.c_str());
}

API(void, handleApiCalledResult, jstring name, jint code) {
    LOCK;
    std::string api = str(env, name);
    report(api.c_str(), code);
}

// ---------------------------------------------------------------------------------------------
// Room

API(jint, loginRoomWithCallbackJni, jobject user, jstring roomID, jobject config) {
    LOCK;
    std::string room = str(env, roomID);
    Room entry;
    if (user != nullptr) {
        entry.userID = strField(env, user, "userID");
        entry.userName = strField(env, user, "userName");
    }
    int code = engineCode();
    if (code == 0) {
        code = room.empty() ? ERR_ROOM_ID_INVALID : entry.userID.empty() ? ERR_USER_ID_INVALID
                : g_rooms.count(room) || (!g_multiRoom && !g_rooms.empty()) ? ERR_ROOM_COUNT_EXCEED : 0;
    }
    int seq = nextSequence();
    report("loginRoom", code, Kv()("roomID", room)("userID", entry.userID)("token", config == nullptr ? "" : strField(env, config, "token")));
    if (code == 0) {
        enterRoom(room, entry);
    } else if (g_engine && !g_rooms.count(room)) {
        event("onRoomStateUpdate", {room, ROOM_DISCONNECTED, code, ""});
        event("onRoomStateChanged", {room, REASON_LOGIN_FAILED, code, ""});
    }
    event("onRoomLoginResult", {seq, code, ""});
    return seq;
}

API(jint, logoutRoomWithCallbackJni, jstring roomID) {
    LOCK;
    std::string room = str(env, roomID);
    int code = engineCode() ? engineCode() : g_rooms.count(room) ? 0 : ERR_NOT_IN_ROOM;
    int seq = nextSequence();
    report("logoutRoom", code, Kv()("roomID", room));
    if (code == 0) {
        leaveRoom(room);
    }
    event("onRoomLogoutResult", {seq, code, ""});
    return seq;
}

API(jint, logoutAllRoomWithCallbackJni) {
    LOCK;
    int code = engineCode() ? engineCode() : g_rooms.empty() ? ERR_NOT_IN_ROOM : 0;
    int seq = nextSequence();
    report("logoutRoom", code, Kv()("roomID", "*"));
    while (!g_rooms.empty()) {
        leaveRoom(g_rooms.begin()->first);
    }
    event("onRoomLogoutResult", {seq, code, ""});
    return seq;
}

API(jint, switchRoomJni, jstring fromRoomID, jstring toRoomID, jobject config) {
    LOCK;
    std::string from = str(env, fromRoomID), to = str(env, toRoomID);
    int code = engineCode() ? engineCode() : !g_rooms.count(from) ? ERR_NOT_IN_ROOM : to.empty() ? ERR_ROOM_ID_INVALID
            : g_rooms.count(to) ? ERR_ROOM_COUNT_EXCEED : 0;
    report("switchRoom", code, Kv()("fromRoomID", from)("toRoomID", to));
    if (code == 0) {
        Room user = g_rooms[from];
        user.extraInfo.clear();
        leaveRoom(from);
        enterRoom(to, user);
    }
    return code;
}

API(jint, renewTokenJni, jstring roomID, jstring token) {
    LOCK;
    std::string room = str(env, roomID), text = str(env, token);
    int code = engineCode() ? engineCode() : !g_rooms.count(room) ? ERR_NOT_IN_ROOM : text.empty() ? ERR_PARAM_INVALID : 0;
    return report("renewToken", code, Kv()("roomID", room)("token", text));
}

API(jint, setRoomExtraInfoJni, jstring roomID, jstring key, jstring value) {
    LOCK;
    std::string room = str(env, roomID), k = str(env, key), v = str(env, value);
    int code = engineCode() ? engineCode() : !g_rooms.count(room) ? ERR_NOT_IN_ROOM : k.empty() ? ERR_PARAM_INVALID : 0;
    int seq = nextSequence();
    report("setRoomExtraInfo", code, Kv()("roomID", room)("key", k)("value", v));
    if (code == 0) {
        g_rooms[room].extraInfo[k] = v;
    }
    event("onRoomSetRoomExtraInfoResult", {room, k, code, seq});
    return seq;
}

static jobject newStream(JNIEnv* env, const std::string& streamID, const std::string& extraInfo) {
    jobject stream = newObject(env, g_stream);
    setStr(env, stream, "streamID", streamID);
    setStr(env, stream, "extraInfo", extraInfo);
    return stream;
}

API(jobject, getRoomStreamListJni, jstring roomID, jint type) {
    LOCK;
    std::string room = str(env, roomID);
    int code = engineCode() ? engineCode() : !g_rooms.count(room) ? ERR_NOT_IN_ROOM : type < 0 || type > 2 ? ERR_PARAM_INVALID : 0;
    report("getRoomStreamList", code, Kv()("roomID", room)("streamListType", type));
    jobject result = newObject(env, g_streamList);
    if (code != 0) {
        return result;
    }
    const Room& owner = g_rooms[room];
    jobject user = env->NewObject(g_user, env->GetMethodID(g_user, "<init>", "(Ljava/lang/String;Ljava/lang/String;)V"),
            env->NewStringUTF(owner.userID.c_str()), env->NewStringUTF(owner.userName.c_str()));
    jobject publishList = objField(env, result, "publishStreamList", "Ljava/util/ArrayList;");
    jobject playList = objField(env, result, "playStreamList", "Ljava/util/ArrayList;");
    for (auto& item : g_channels) {
        if (type != STREAM_LIST_PLAY && item.second.publishing && item.second.roomID == room) {
            jobject stream = newStream(env, item.second.streamID, item.second.extraInfo);
            setObj(env, stream, "user", "Lim/zego/zegoexpress/entity/ZegoUser;", user);
            listAdd(env, publishList, stream);
        }
    }
    for (auto& item : g_plays) {
        if (type != STREAM_LIST_PUBLISH && item.second.roomID == room) {
            Channel* source = publishingChannel(item.first);
            jobject stream = newStream(env, item.first, source == nullptr ? "" : source->extraInfo);
            setObj(env, stream, "user", "Lim/zego/zegoexpress/entity/ZegoUser;", user);
            listAdd(env, playList, stream);
        }
    }
    return result;
}

// ---------------------------------------------------------------------------------------------
// Publish

static int channelCode(int channel) {
    return rangeCode(channel, 0, 3);
}

static int startPublish(const std::string& streamID, int channel, const std::string& roomID) {
    EngineStateWatch watch;
    CustomCaptureWatch captureWatch{channel};
    std::string room = roomFor(roomID);
    int code = channelCode(channel);
    if (code == 0) {
        code = streamID.empty() ? ERR_STREAM_ID_INVALID : !g_rooms.count(room) ? ERR_NOT_IN_ROOM
                : publishingChannel(streamID) || g_channels[channel].publishing ? ERR_PUBLISH_CONFLICT : 0;
    }
    report("startPublishingStream", code, Kv()("streamID", streamID)("channel", channel)("roomID", room));
    if (code != 0) {
        if (g_engine) {
            event("onPublisherStateUpdate", {streamID, PUBLISHER_NO_PUBLISH, code, ""});
        }
        return code;
    }
    Channel& ch = g_channels[channel];
    ch.publishing = true;
    ch.streamID = streamID;
    ch.roomID = room;
    ch.extraInfo.clear();
    event("onPublisherStateUpdate", {streamID, PUBLISHER_REQUESTING, 0, ""});
    event("onPublisherStateUpdate", {streamID, PUBLISHER_PUBLISHING, 0, ""});
    if (!ch.preview) {
        event("onPublisherRecvVideoFirstFrame", {channel});
    }
    event("onPublisherSendAudioFirstFrame", {channel});
    event("onPublisherSendVideoFirstFrame", {channel});
    event("onPublisherVideoSizeChanged", {ch.video.encodeWidth, ch.video.encodeHeight, channel});
    return 0;
}

API(jint, startPublishingStreamJni, jstring streamID, jint channel) {
    LOCK;
    return startPublish(str(env, streamID), channel, "");
}

API(jint, startPublishingStreamWithConfigJni, jstring streamID, jint channel, jobject config) {
    LOCK;
    return startPublish(str(env, streamID), channel, config == nullptr ? "" : strField(env, config, "roomID"));
}

API(jint, stopPublishingStreamJni, jint channel) {
    LOCK;
    int code = channelCode(channel);
    if (code == 0 && !g_channels[channel].publishing) {
        code = ERR_NOT_PUBLISHING;
    }
    report("stopPublishingStream", code, Kv()("channel", channel));
    if (code == 0) {
        stopPublish(channel);
    }
    return code;
}

API(jint, startPreviewJni, jobject, jint channel, jint viewMode, jint backgroundColor, jboolean enableAlphaBlending) {
    LOCK;
    EngineStateWatch watch;
    CustomCaptureWatch captureWatch{channel};
    int code = channelCode(channel);
    report("startPreview", code, Kv()("channel", channel)("viewMode", viewMode)("backgroundColor", backgroundColor));
    if (code == 0 && !g_channels[channel].preview) {
        g_channels[channel].preview = true;
        event("onPublisherRecvVideoFirstFrame", {channel});
    }
    return code;
}

API(jint, stopPreviewJni, jint channel) {
    LOCK;
    EngineStateWatch watch;
    CustomCaptureWatch captureWatch{channel};
    int code = channelCode(channel);
    report("stopPreview", code, Kv()("channel", channel));
    if (code == 0) {
        g_channels[channel].preview = false;
    }
    return code;
}

API(jint, setVideoConfigJni, jobject config, jint channel, jint codecID) {
    LOCK;
    int code = config == nullptr ? ERR_PARAM_INVALID : channelCode(channel);
    VideoConfig video;
    if (config != nullptr) {
        video = {intField(env, config, "captureWidth"), intField(env, config, "captureHeight"), intField(env, config, "encodeWidth"),
                intField(env, config, "encodeHeight"), intField(env, config, "fps"), intField(env, config, "bitrate"), codecID};
        if (code == 0 && (video.encodeWidth <= 0 || video.encodeHeight <= 0 || video.fps <= 0 || video.bitrate <= 0)) {
            code = ERR_PARAM_INVALID;
        }
    }
    report("setVideoConfig", code, Kv()("encodeWidth", video.encodeWidth)("encodeHeight", video.encodeHeight)("fps", video.fps)
            ("bitrate", video.bitrate)("codecID", codecID)("channel", channel));
    if (code == 0) {
        g_channels[channel].video = video;
        if (g_channels[channel].publishing) {
            event("onPublisherVideoSizeChanged", {video.encodeWidth, video.encodeHeight, channel});
        }
    }
    return code;
}

API(jobject, getVideoConfigJni, jint channel) {
    LOCK;
    report("getVideoConfig", channelCode(channel), Kv()("channel", channel));
    VideoConfig& video = g_channels[channel].video;
    jobject config = newObject(env, g_videoConfig);
    setInt(env, config, "captureWidth", video.captureWidth);
    setInt(env, config, "captureHeight", video.captureHeight);
    setInt(env, config, "encodeWidth", video.encodeWidth);
    setInt(env, config, "encodeHeight", video.encodeHeight);
    setInt(env, config, "fps", video.fps);
    setInt(env, config, "bitrate", video.bitrate);
    setObj(env, config, "codecID", "Lim/zego/zegoexpress/constants/ZegoVideoCodecID;",
            enumAt(env, g_videoCodecID, "im/zego/zegoexpress/constants/ZegoVideoCodecID", video.codecID));
    return config;
}

API(jint, setAudioConfigJni, jint bitrate, jint channelCount, jint codecID, jint channel) {
    LOCK;
    int code = channelCode(channel);
    if (code == 0 && (bitrate <= 0 || channelCount < 1 || channelCount > 2 || codecID < 0 || codecID > 2)) {
        code = ERR_PARAM_INVALID;
    }
    report("setAudioConfig", code, Kv()("bitrate", bitrate)("audioChannel", channelCount)("codecID", codecID)("channel", channel));
    if (code == 0) {
        g_channels[channel].audio = {bitrate, channelCount, codecID};
    }
    return code;
}

API(jobject, getAudioConfigJni, jint channel) {
    LOCK;
    report("getAudioConfig", channelCode(channel), Kv()("channel", channel));
    AudioConfig& audio = g_channels[channel].audio;
    jobject config = newObject(env, g_audioConfig);
    setInt(env, config, "bitrate", audio.bitrate);
    setObj(env, config, "channel", "Lim/zego/zegoexpress/constants/ZegoAudioChannel;",
            enumAt(env, g_audioChannel, "im/zego/zegoexpress/constants/ZegoAudioChannel", audio.channel));
    setObj(env, config, "codecID", "Lim/zego/zegoexpress/constants/ZegoAudioCodecID;",
            enumAt(env, g_audioCodecID, "im/zego/zegoexpress/constants/ZegoAudioCodecID", audio.codecID));
    return config;
}

API(jint, setPublishDualStreamConfigJni, jobjectArray configList, jint channel) {
    LOCK;
    int count = configList == nullptr ? 0 : env->GetArrayLength(configList);
    return report("setPublishDualStreamConfig", channelCode(channel), Kv()("configCount", count)("channel", channel));
}

API(jint, mutePublishStreamAudioJni, jboolean mute, jint channel) {
    LOCK;
    int code = channelCode(channel);
    if (code == 0) {
        g_channels[channel].muteAudio = mute;
    }
    return report("mutePublishStreamAudio", code, Kv()("mute", (bool) mute)("channel", channel));
}

API(jint, mutePublishStreamVideoJni, jboolean mute, jint channel) {
    LOCK;
    int code = channelCode(channel);
    if (code == 0) {
        g_channels[channel].muteVideo = mute;
    }
    return report("mutePublishStreamVideo", code, Kv()("mute", (bool) mute)("channel", channel));
}

// 0 when the channel is publishing.
static int publishingCode(int channel) {
    int code = channelCode(channel);
    return code != 0 ? code : g_channels[channel].publishing ? 0 : ERR_NOT_PUBLISHING;
}

API(jint, setStreamExtraInfoJni, jstring info, jint channel) {
    LOCK;
    std::string text = str(env, info);
    int code = publishingCode(channel);
    int seq = nextSequence();
    report("setStreamExtraInfo", code, Kv()("extraInfo", text)("channel", channel));
    if (code == 0) {
        g_channels[channel].extraInfo = text;
    }
    event("onPublisherUpdateStreamExtraInfoResult", {code, seq});
    return seq;
}

static int updateCdnUrl(const char* api, const std::string& streamID, const std::string& url, bool add, int timeout) {
    Channel* ch = publishingChannel(streamID);
    int code = engineCode() ? engineCode() : ch == nullptr ? ERR_NOT_PUBLISHING
            : url.empty() || (!add && !ch->cdnUrls.count(url)) ? ERR_CDN_URL_INVALID : 0;
    int seq = nextSequence();
    report(api, code, Kv()("streamID", streamID)("targetURL", url)("timeout", timeout));
    if (code == 0) {
        if (add) {
            ch->cdnUrls.insert(url);
        } else {
            ch->cdnUrls.erase(url);
        }
    }
    event("onPublisherUpdateCdnUrlResult", {streamID, code, seq});
    return seq;
}

API(jint, addPublishCdnUrlJni, jstring streamID, jstring targetURL, jint timeout) {
    LOCK;
    return updateCdnUrl("addPublishCdnUrl", str(env, streamID), str(env, targetURL), true, timeout);
}

API(jint, removePublishCdnUrlJni, jstring streamID, jstring targetURL) {
    LOCK;
    return updateCdnUrl("removePublishCdnUrl", str(env, streamID), str(env, targetURL), false, 0);
}

API(jint, enablePublishDirectToCDNJni, jboolean enable, jobject config, jint channel) {
    LOCK;
    std::string url = config == nullptr ? "" : strField(env, config, "url");
    int code = channelCode(channel);
    if (code == 0 && enable && url.empty()) {
        code = ERR_CDN_URL_INVALID;
    }
    return report("enablePublishDirectToCDN", code, Kv()("enable", (bool) enable)("url", url)("channel", channel));
}

API(jint, setPublishStreamEncryptionKeyJni, jstring key, jint channel) {
    LOCK;
    std::string text = str(env, key);
    int code = channelCode(channel);
    // A key is empty (no encryption) or 16, 24 or 32 bytes.
    if (code == 0 && !(text.empty() || text.size() == 16 || text.size() == 24 || text.size() == 32)) {
        code = ERR_PARAM_INVALID;
    }
    return report("setPublishStreamEncryptionKey", code, Kv()("keyLength", text.size())("channel", channel));
}

API(jint, enableTrafficControlJni, jboolean enable, jint property, jint channel) {
    LOCK;
    return report("enableTrafficControl", channelCode(channel), Kv()("enable", (bool) enable)("property", property)("channel", channel));
}

API(jint, setMinVideoBitrateForTrafficControlJni, jint bitrate, jint mode, jint channel) {
    LOCK;
    int code = channelCode(channel) ? channelCode(channel) : rangeCode(bitrate, 0, 1 << 20);
    return report("setMinVideoBitrateForTrafficControl", code, Kv()("bitrate", bitrate)("mode", mode)("channel", channel));
}

API(jint, setMinVideoFpsForTrafficControlJni, jint fps, jint channel) {
    LOCK;
    int code = channelCode(channel) ? channelCode(channel) : rangeCode(fps, 0, 60);
    return report("setMinVideoFpsForTrafficControl", code, Kv()("fps", fps)("channel", channel));
}

API(jint, setMinVideoResolutionForTrafficControlJni, jint width, jint height, jint channel) {
    LOCK;
    int code = channelCode(channel) ? channelCode(channel) : (width < 0 || height < 0) ? ERR_PARAM_INVALID : 0;
    return report("setMinVideoResolutionForTrafficControl", code, Kv()("width", width)("height", height)("channel", channel));
}

API(jint, setTrafficControlFocusOnJni, jint mode, jint channel) {
    LOCK;
    return report("setTrafficControlFocusOn", channelCode(channel), Kv()("mode", mode)("channel", channel));
}

RANGE_API(setCaptureVolumeJni, "setCaptureVolume", "volume", 0, 200)

API(jint, setStreamAlignmentPropertyJni, jint property, jint channel) {
    LOCK;
    int code = channelCode(channel) ? channelCode(channel) : rangeCode(property, 0, 1);
    return report("setStreamAlignmentProperty", code, Kv()("property", property)("channel", channel));
}

// Hands SEI to the local players of the stream published on the channel.
static int sendSEI(JNIEnv* env, const char* api, jbyteArray data, int channel) {
    std::vector<jbyte> payload = bytes(env, data);
    int code = publishingCode(channel);
    if (code == 0 && payload.empty()) {
        code = ERR_PARAM_INVALID;
    }
    report(api, code, Kv()("dataLength", payload.size())("channel", channel));
    if (code == 0 && !g_channels[channel].muteVideo) {
        for (auto& item : g_plays) {
            if (channelOf(publishingChannel(item.first)) == channel && !item.second.muteVideo) {
                std::string streamID = item.first;
                post([streamID, payload](JNIEnv* env) {
                    jobject info = newObject(env, g_sideInfo);
                    setStr(env, info, "streamID", streamID);
                    jbyteArray array = env->NewByteArray((jsize) payload.size());
                    env->SetByteArrayRegion(array, 0, (jsize) payload.size(), payload.data());
                    jobject buffer = env->CallStaticObjectMethod(g_byteBuffer, env->GetStaticMethodID(g_byteBuffer, "wrap", "([B)Ljava/nio/ByteBuffer;"), array);
                    setObj(env, info, "SEIData", "Ljava/nio/ByteBuffer;", buffer);
                    call(env, g_engineCallback, "onPlayerRecvMediaSideInfo", {Arg(info, "Lim/zego/zegoexpress/entity/ZegoMediaSideInfo;")});
                });
            }
        }
    }
    return code;
}

API(jint, sendSEIJni, jbyteArray data, jint channel) {
    LOCK;
    return sendSEI(env, "sendSEI", data, channel);
}

API(jint, sendSEISyncWithCustomVideoJni, jbyteArray data, jlong timeStampNs, jint channel) {
    LOCK;
    return sendSEI(env, "sendSEISyncWithCustomVideo", data, channel);
}

API(jint, sendAudioSideInfoJni, jbyteArray data, jdouble timeStamp, jint channel) {
    LOCK;
    std::vector<jbyte> payload = bytes(env, data);
    int code = publishingCode(channel);
    if (code == 0 && payload.empty()) {
        code = ERR_PARAM_INVALID;
    }
    report("sendAudioSideInfo", code, Kv()("dataLength", payload.size())("timeStamp", timeStamp)("channel", channel));
    if (code == 0 && !g_channels[channel].muteAudio) {
        for (auto& item : g_plays) {
            if (channelOf(publishingChannel(item.first)) == channel && !item.second.muteAudio) {
                event("onPlayerRecvAudioSideInfo", {item.first, payload, (int) payload.size()});
            }
        }
    }
    return code;
}

API(jint, setSEIConfigJni, jobject config) {
    LOCK;
    return report("setSEIConfig", config == nullptr ? ERR_PARAM_INVALID : engineCode());
}

SWITCH_API(enableHardwareEncoderJni, "enableHardwareEncoder")

SWITCH_API(enableH265EncodeFallbackJni, "enableH265EncodeFallback")

// The stand-in has no video encoder or decoder on any backend.
API(jint, isVideoEncoderSupportedJni, jint codecID, jint backend) {
    LOCK;
    report("isVideoEncoderSupported", engineCode(), Kv()("codecID", codecID)("backend", backend));
    return 0;
}

RANGE_API(setCapturePipelineScaleModeJni, "setCapturePipelineScaleMode", "mode", 0, 1)

API(jint, setVideoSourceJni, jint source, jint channel, jint instanceID) {
    LOCK;
    int code = channelCode(channel) ? channelCode(channel) : rangeCode(source, 0, 3);
    return report("setVideoSource", code, Kv()("source", source)("channel", channel)("instanceID", instanceID));
}

API(jint, setAudioSourceJni, jint source, jint channel) {
    LOCK;
    int code = channelCode(channel) ? channelCode(channel) : rangeCode(source, 0, 2);
    return report("setAudioSource", code, Kv()("source", source)("channel", channel));
}

API(jint, setAudioSourceWithConfigJni, jint source, jobject config) {
    LOCK;
    int code = config == nullptr ? ERR_PARAM_INVALID : rangeCode(source, 0, 2);
    return report("setAudioSource", code, Kv()("source", source));
}

API(void, setDummyCaptureImagePathJni, jstring path, jint channel) {
    LOCK;
    std::string file = str(env, path);
    int code = channelCode(channel);
    if (code == 0 && !std::ifstream(file).good()) {
        code = ERR_FILE_NOT_FOUND;
    }
    report("setDummyCaptureImagePath", code, Kv()("path", file)("channel", channel));
}

// ---------------------------------------------------------------------------------------------
// Play. The arguments after the CDN config are the caller's: resource mode, room ID, codec ID,
// resource type, codec template ID, a fixed false, switch mode and stop-publish resource.

API(jint, startPlayingStreamJni, jstring streamID, jobject, jint viewMode, jint backgroundColor, jobject cdnConfig, jint resourceMode,
        jstring roomID, jint videoCodecID, jint resourceType, jint codecTemplateID, jboolean, jint switchMode, jint stopPublishResource) {
    LOCK;
    EngineStateWatch watch;
    std::string id = str(env, streamID), room = roomFor(str(env, roomID));
    Channel* source = publishingChannel(id);
    int code = engineCode() ? engineCode() : id.empty() ? ERR_STREAM_ID_INVALID : source == nullptr ? ERR_STREAM_NOT_FOUND : 0;
    report("startPlayingStream", code, Kv()("streamID", id)("cdnURL", cdnConfig == nullptr ? "" : strField(env, cdnConfig, "url"))
            ("resourceMode", resourceMode)("roomID", room)("videoCodecID", videoCodecID)("resourceType", resourceType)
            ("codecTemplateID", codecTemplateID)("switchMode", switchMode)("stopPublishResource", stopPublishResource));
    if (!g_engine || id.empty() || g_plays.count(id)) {
        return code;
    }
    event("onPlayerStateUpdate", {id, PLAYER_REQUESTING, 0, ""});
    if (code != 0) {
        event("onPlayerStateUpdate", {id, PLAYER_NO_PLAY, code, ""});
        return code;
    }
    Play& play = g_plays[id];
    play.roomID = room;
    event("onPlayerStateUpdate", {id, PLAYER_PLAYING, 0, ""});
    event("onPlayerRecvAudioFirstFrame", {id});
    event("onPlayerRecvVideoFirstFrame", {id});
    event("onPlayerRenderVideoFirstFrame", {id});
    event("onPlayerVideoSizeChanged", {id, source->video.encodeWidth, source->video.encodeHeight});
    return 0;
}

// 0 when the stream is played.
static int playingCode(const std::string& streamID) {
    return engineCode() ? engineCode() : g_plays.count(streamID) ? 0 : ERR_NOT_PLAYING;
}

API(jint, stopPlayingStreamJni, jstring streamID) {
    LOCK;
    std::string id = str(env, streamID);
    int code = playingCode(id);
    report("stopPlayingStream", code, Kv()("streamID", id));
    if (code == 0) {
        stopPlay(id);
    }
    return code;
}

API(jint, setPlayVolumeJni, jstring streamID, jint volume) {
    LOCK;
    std::string id = str(env, streamID);
    int code = playingCode(id) ? playingCode(id) : rangeCode(volume, 0, 200);
    return report("setPlayVolume", code, Kv()("streamID", id)("volume", volume));
}

RANGE_API(setAllPlayStreamVolume, "setAllPlayStreamVolume", "volume", 0, 200)

static int mutePlay(const char* api, const std::string& id, bool mute, bool audio) {
    int code = id.empty() ? engineCode() : playingCode(id);
    for (auto& item : g_plays) {
        if (code == 0 && (id.empty() || item.first == id)) {
            (audio ? item.second.muteAudio : item.second.muteVideo) = mute;
        }
    }
    return report(api, code, Kv()("streamID", id)("mute", mute));
}

API(jint, mutePlayStreamAudioJni, jstring streamID, jboolean mute) {
    LOCK;
    return mutePlay("mutePlayStreamAudio", str(env, streamID), mute, true);
}

API(jint, mutePlayStreamVideoJni, jstring streamID, jboolean mute) {
    LOCK;
    return mutePlay("mutePlayStreamVideo", str(env, streamID), mute, false);
}

API(jint, muteAllPlayStreamAudioJni, jboolean mute) {
    LOCK;
    return mutePlay("muteAllPlayStreamAudio", "", mute, true);
}

API(jint, muteAllPlayStreamVideoJni, jboolean mute) {
    LOCK;
    return mutePlay("muteAllPlayStreamVideo", "", mute, false);
}

API(jint, setPlayStreamDecryptionKeyJni, jstring streamID, jstring key) {
    LOCK;
    std::string id = str(env, streamID), text = str(env, key);
    int code = engineCode();
    if (code == 0 && !(text.empty() || text.size() == 16 || text.size() == 24 || text.size() == 32)) {
        code = ERR_PARAM_INVALID;
    }
    return report("setPlayStreamDecryptionKey", code, Kv()("streamID", id)("keyLength", text.size()));
}

API(jint, setPlayStreamCrossAppInfoJni, jstring streamID, jlong appID, jstring token) {
    LOCK;
    std::string id = str(env, streamID);
    int code = engineCode() ? engineCode() : appID == 0 ? ERR_APPID_INVALID : 0;
    return report("setPlayStreamCrossAppInfo", code, Kv()("streamID", id)("appID", appID)("token", str(env, token)));
}

API(jint, setPlayStreamVideoTypeJni, jstring streamID, jint type) {
    LOCK;
    return report("setPlayStreamVideoType", rangeCode(type, 0, 2), Kv()("streamID", str(env, streamID))("streamType", type));
}

API(jint, setPlayStreamBufferIntervalRangeJni, jstring streamID, jint minBuffer, jint maxBuffer) {
    LOCK;
    int code = engineCode() ? engineCode() : (minBuffer < 0 || minBuffer > maxBuffer) ? ERR_PARAM_INVALID : 0;
    return report("setPlayStreamBufferIntervalRange", code, Kv()("streamID", str(env, streamID))("min", minBuffer)("max", maxBuffer));
}

API(jint, setPlayStreamFocusOnJni, jstring streamID) {
    LOCK;
    std::string id = str(env, streamID);
    return report("setPlayStreamFocusOn", id.empty() ? engineCode() : playingCode(id), Kv()("streamID", id));
}

SWITCH_API(enableHardwareDecoderJni, "enableHardwareDecoder")

API(jint, isVideoDecoderSupportedJni, jint codecID, jint backend) {
    LOCK;
    report("isVideoDecoderSupported", engineCode(), Kv()("codecID", codecID)("backend", backend));
    return 0;
}

RANGE_API(setPlayStreamsAlignmentPropertyJni, "setPlayStreamsAlignmentProperty", "mode", 0, 1)

// ---------------------------------------------------------------------------------------------
// Messages

// 0 when the room is logged in and the message is not empty and at most maxLength bytes long.
static int messageCode(const std::string& roomID, size_t length, size_t maxLength) {
    return engineCode() ? engineCode() : !g_rooms.count(roomID) ? ERR_NOT_IN_ROOM : (length == 0 || length > maxLength) ? ERR_MESSAGE_INVALID : 0;
}

API(jint, sendBroadcastMessageJni, jstring roomID, jstring message) {
    LOCK;
    std::string room = str(env, roomID), text = str(env, message);
    int code = messageCode(room, text.size(), 1024);
    int seq = nextSequence();
    report("sendBroadcastMessage", code, Kv()("roomID", room)("message", text));
    event("onIMSendBroadcastMessageResult", {room, code, seq, code == 0 ? ++g_messageID : (jlong) 0});
    return seq;
}

API(jint, sendBarrageMessageJni, jstring roomID, jstring message) {
    LOCK;
    std::string room = str(env, roomID), text = str(env, message);
    int code = messageCode(room, text.size(), 1024);
    int seq = nextSequence();
    report("sendBarrageMessage", code, Kv()("roomID", room)("message", text));
    event("onIMSendBarrageMessageResult", {seq, code, code == 0 ? std::to_string(++g_messageID) : ""});
    return seq;
}

API(jint, sendCustomerMessageJni, jstring roomID, jobjectArray toUserList, jstring message) {
    LOCK;
    std::string room = str(env, roomID), text = str(env, message);
    int count = toUserList == nullptr ? 0 : env->GetArrayLength(toUserList);
    int code = messageCode(room, text.size(), 1024);
    int seq = nextSequence();
    report("sendCustomCommand", code, Kv()("roomID", room)("command", text)("toUserCount", count));
    event("onIMSendCustomCommandResult", {room, code, seq});
    return seq;
}

API(jint, sendTransparentMessageJni, jstring roomID, jint sendMode, jint sendType, jobjectArray toUserList, jbyteArray data, jint timeOut) {
    LOCK;
    std::string room = str(env, roomID);
    std::vector<jbyte> content = bytes(env, data);
    int code = messageCode(room, content.size(), 4096);
    int seq = nextSequence();
    report("sendTransparentMessage", code, Kv()("roomID", room)("sendMode", sendMode)("sendType", sendType)
            ("toUserCount", toUserList == nullptr ? 0 : env->GetArrayLength(toUserList))("contentLength", content.size())("timeOut", timeOut));
    event("onRoomSendTransparentMessageResult", {seq, code});
    return seq;
}

// ---------------------------------------------------------------------------------------------
// Mixer

static jobject listGet(JNIEnv* env, jobject list, int index) {
    return env->CallObjectMethod(list, env->GetMethodID(g_arrayList, "get", "(I)Ljava/lang/Object;"), index);
}

static int listSize(JNIEnv* env, jobject list) {
    return list == nullptr ? 0 : env->CallIntMethod(list, env->GetMethodID(g_arrayList, "size", "()I"));
}

// Checks a task's ID and outputs, and lists the outputs' bitrates into kv.
static int mixerTaskCode(JNIEnv* env, jobject task, std::string& taskID, Kv& kv) {
    if (task == nullptr) {
        return ERR_MIXER_TASK_INVALID;
    }
    taskID = strField(env, task, "taskID");
    jobject outputs = objField(env, task, "outputList", "Ljava/util/ArrayList;");
    int count = listSize(env, outputs), code = taskID.empty() || count == 0 ? ERR_MIXER_TASK_INVALID : engineCode();
    std::string bitrates;
    for (int i = 0; i < count; i++) {
        jobject output = listGet(env, outputs, i);
        if (strField(env, output, "target").empty()) {
            code = ERR_MIXER_TASK_INVALID;
        }
        jobject video = objField(env, output, "videoConfig", "Lim/zego/zegoexpress/entity/ZegoMixerOutputVideoConfig;");
        bitrates += (i ? "," : "") + std::to_string(intField(env, video, "bitrate"));
    }
    kv("taskID", taskID)("outputBitrates", bitrates);
    return code;
}

static int startMixer(JNIEnv* env, const char* api, jobject task, bool autoMixer) {
    std::string taskID, room;
    Kv kv;
    int code = mixerTaskCode(env, task, taskID, kv);
    if (autoMixer && task != nullptr) {
        room = strField(env, task, "roomID");
        kv("roomID", room);
        code = code ? code : g_rooms.count(room) ? 0 : ERR_NOT_IN_ROOM;
    }
    int seq = nextSequence();
    report(api, code, kv);
    if (code == 0) {
        g_mixerTasks[taskID] = room;
    }
    event("onMixerStartResult", {seq, code, ""});
    return seq;
}

static int stopMixer(JNIEnv* env, const char* api, jobject task) {
    std::string taskID = task == nullptr ? "" : strField(env, task, "taskID");
    int code = engineCode() ? engineCode() : g_mixerTasks.count(taskID) ? 0 : ERR_MIXER_TASK_NOT_FOUND;
    int seq = nextSequence();
    report(api, code, Kv()("taskID", taskID));
    g_mixerTasks.erase(taskID);
    event("onMixerStopResult", {seq, code});
    return seq;
}

API(jint, startMixerJni, jobject task) {
    LOCK;
    return startMixer(env, "startMixerTask", task, false);
}

API(jint, stopMixerJni, jobject task) {
    LOCK;
    return stopMixer(env, "stopMixerTask", task);
}

API(jint, startOrStopAutoMixerJni, jobject task, jboolean start) {
    LOCK;
    return start ? startMixer(env, "startAutoMixerTask", task, true) : stopMixer(env, "stopAutoMixerTask", task);
}

// ---------------------------------------------------------------------------------------------
// Devices: one stand-in microphone, speaker and camera.

API(jint, muteMicrophoneJni, jboolean mute) {
    LOCK;
    if (g_engine) {
        g_micMuted = mute;
    }
    return report("muteMicrophone", engineCode(), Kv()("mute", (bool) mute));
}

API(jboolean, isMicrophoneMutedJni) {
    LOCK;
    report("isMicrophoneMuted", engineCode());
    return g_micMuted;
}

API(jint, muteSpeakerJni, jboolean mute) {
    LOCK;
    if (g_engine) {
        g_speakerMuted = mute;
    }
    return report("muteSpeaker", engineCode(), Kv()("mute", (bool) mute));
}

API(jboolean, isSpeakerMutedJni) {
    LOCK;
    report("isSpeakerMuted", engineCode());
    return g_speakerMuted;
}

SWITCH_API(enableAudioCaptureDeviceJni, "enableAudioCaptureDevice")

API(jint, enableCameraJni, jboolean enable, jint channel) {
    LOCK;
    return report("enableCamera", channelCode(channel), Kv()("enable", (bool) enable)("channel", channel));
}

static const char* audioDeviceID(int type) {
    return type == 0 ? kMicrophoneID : kSpeakerID;
}

// 0 for the stand-in's own device of that type; otherwise a failure and a local device exception.
static int deviceCode(const std::string& deviceID, const char* expected, int deviceType) {
    if (!g_engine) {
        return ERR_ENGINE_NOT_CREATED;
    }
    if (deviceID == expected) {
        return 0;
    }
    event("onLocalDeviceExceptionOccurred", {DEVICE_EXCEPTION_INVALID_ID, deviceType, deviceID});
    return ERR_DEVICE_ID_INVALID;
}

static int audioDeviceCode(const std::string& deviceID, int type) {
    return type < 0 || type > 1 ? ERR_PARAM_INVALID : deviceCode(deviceID, audioDeviceID(type), type == 0 ? DEVICE_MICROPHONE : DEVICE_SPEAKER);
}

static jobject deviceList(JNIEnv* env, const char* deviceID, const char* deviceName) {
    jobject list = newObject(env, g_arrayList);
    jobject info = newObject(env, g_deviceInfo);
    setStr(env, info, "deviceID", deviceID);
    setStr(env, info, "deviceName", deviceName);
    listAdd(env, list, info);
    return list;
}

API(jobject, getAudioDeviceListJni, jint type) {
    LOCK;
    report("getAudioDeviceList", rangeCode(type, 0, 1), Kv()("deviceType", type));
    return deviceList(env, audioDeviceID(type), type == 0 ? "Stand-in microphone" : "Stand-in speaker");
}

API(jstring, getDefaultAudioDeviceIDJni, jint type) {
    LOCK;
    report("getDefaultAudioDeviceID", rangeCode(type, 0, 1), Kv()("deviceType", type));
    return env->NewStringUTF(audioDeviceID(type));
}

API(jint, useAudioDeviceJni, jstring deviceID, jint type) {
    LOCK;
    std::string id = str(env, deviceID);
    return report("useAudioDevice", audioDeviceCode(id, type), Kv()("deviceID", id)("deviceType", type));
}

API(jint, getAudioDeviceVolumeJni, jint type, jstring deviceID) {
    LOCK;
    std::string id = str(env, deviceID);
    int code = audioDeviceCode(id, type);
    report("getAudioDeviceVolume", code, Kv()("deviceType", type)("deviceID", id));
    return code == 0 ? g_deviceVolumes[id] : 0;
}

API(jint, setAudioDeviceVolumeJni, jint type, jstring deviceID, jint volume) {
    LOCK;
    std::string id = str(env, deviceID);
    int code = audioDeviceCode(id, type);
    code = code ? code : rangeCode(volume, 0, 100);
    if (code == 0) {
        g_deviceVolumes[id] = volume;
    }
    return report("setAudioDeviceVolume", code, Kv()("deviceType", type)("deviceID", id)("volume", volume));
}

API(jobject, getVideoDeviceListJni) {
    LOCK;
    report("getVideoDeviceList", engineCode());
    return deviceList(env, kCameraID, "Stand-in camera");
}

API(jstring, getDefaultVideoDeviceIDJni) {
    LOCK;
    report("getDefaultVideoDeviceID", engineCode());
    return env->NewStringUTF(kCameraID);
}

API(jint, useVideoDeviceJni, jstring deviceID, jint channel) {
    LOCK;
    std::string id = str(env, deviceID);
    int code = channelCode(channel) ? channelCode(channel) : deviceCode(id, kCameraID, DEVICE_CAMERA);
    return report("useVideoDevice", code, Kv()("deviceID", id)("channel", channel));
}

SWITCH_API(enableHeadphoneMonitorJni, "enableHeadphoneMonitor")

RANGE_API(setHeadphoneMonitorVolumeJni, "setHeadphoneMonitorVolume", "volume", 0, 200)

// ---------------------------------------------------------------------------------------------
// Voice processing: settings are checked and reported.

SWITCH_API(enableAECJni, "enableAEC")

RANGE_API(setAECModeJni, "setAECMode", "mode", 0, 2)

SWITCH_API(enableAGCJni, "enableAGC")

SWITCH_API(enableANSJni, "enableANS")

RANGE_API(setANSModeJni, "setANSMode", "mode", 0, 2)

SWITCH_API(enableTransientANSJni, "enableTransientANS")

API(jint, setAudioEqualizerGainJni, jint bandIndex, jfloat bandGain) {
    LOCK;
    int code = rangeCode(bandIndex, 0, 9);
    if (code == 0 && (bandGain < -15 || bandGain > 15)) {
        code = ERR_PARAM_INVALID;
    }
    return report("setAudioEqualizerGain", code, Kv()("bandIndex", bandIndex)("bandGain", bandGain));
}

RANGE_API(setVoiceChangerPresetJni, "setVoiceChangerPreset", "preset", 0, 4)

API(jint, setVoiceChangerParamJni, jfloat pitch) {
    LOCK;
    int code = engineCode() ? engineCode() : (pitch < -8 || pitch > 8) ? ERR_PARAM_INVALID : 0;
    return report("setVoiceChangerParam", code, Kv()("pitch", pitch));
}

RANGE_API(setReverbPresetJni, "setReverbPreset", "preset", 0, 3)

API(jint, setReverbAdvancedParam, jfloat roomSize, jfloat reverberance, jfloat damping, jboolean wetOnly, jfloat wetGain, jfloat dryGain,
        jfloat toneLow, jfloat toneHigh, jfloat preDelay, jfloat stereoWidth) {
    LOCK;
    int code = engineCode();
    for (float percent : {roomSize, reverberance, damping, toneLow, toneHigh, stereoWidth}) {
        code = code ? code : (percent < 0 || percent > 100) ? ERR_PARAM_INVALID : 0;
    }
    return report("setReverbAdvancedParam", code, Kv()("roomSize", roomSize)("reverberance", reverberance)("damping", damping)
            ("wetOnly", (bool) wetOnly)("wetGain", wetGain)("dryGain", dryGain)("toneLow", toneLow)("toneHigh", toneHigh)
            ("preDelay", preDelay)("stereoWidth", stereoWidth));
}

API(jint, setReverbEchoParamJni, jobject param) {
    LOCK;
    int delays = intField(env, param, "numDelays");
    return report("setReverbEchoParam", rangeCode(delays, 0, 7), Kv()("numDelays", delays));
}

API(jint, enableSpeechEnhanceJni, jboolean enable, jint level) {
    LOCK;
    return report("enableSpeechEnhance", rangeCode(level, 0, 10), Kv()("enable", (bool) enable)("level", level));
}

API(jint, setElectronicEffectsJni, jboolean enable, jint mode, jint tonal) {
    LOCK;
    int code = rangeCode(mode, 0, 2) ? rangeCode(mode, 0, 2) : rangeCode(tonal, 0, 11);
    return report("setElectronicEffects", code, Kv()("enable", (bool) enable)("mode", mode)("tonal", tonal));
}

API(jint, enableVirtualStereoJni, jboolean enable, jint angle) {
    LOCK;
    return report("enableVirtualStereo", rangeCode(angle, -1, 360), Kv()("enable", (bool) enable)("angle", angle));
}

API(jint, enablePlayStreamVirtualStereoJni, jboolean enable, jint angle, jstring streamID) {
    LOCK;
    std::string id = str(env, streamID);
    int code = rangeCode(angle, -1, 360);
    return report("enablePlayStreamVirtualStereo", code, Kv()("enable", (bool) enable)("angle", angle)("streamID", id));
}

// ---------------------------------------------------------------------------------------------
// Monitors: they tick on the worker at their interval while their token stays the same.

static std::map<std::string, int> g_monitors;

static void tickLoop(const std::string& name, int token, int ms, std::function<void(JNIEnv*)> tick) {
    post([=](JNIEnv* env) {
        {
            LOCK;
            if (g_monitors[name] != token) {
                return;
            }
        }
        tick(env);
        tickLoop(name, token, ms, tick);
    }, ms);
}

static void repeat(const std::string& name, int ms, std::function<void(JNIEnv*)> tick) {
    tickLoop(name, ++g_monitors[name], ms, tick);
}

static const double kSpeechLevel = 10;   // sound level from which audio counts as speech
static const int kSpectrumBands = 16;

// The channel's last frame, or silence once no frame came for half a second.
static std::vector<short> capturedAudio(int channel) {
    Channel& ch = g_channels[channel];
    bool fresh = std::chrono::steady_clock::now() - ch.audioTime < std::chrono::milliseconds(500);
    return fresh ? ch.pcm : std::vector<short>();
}

static std::vector<short> playedAudio(const std::string& streamID, const Play& play) {
    Channel* source = publishingChannel(streamID);
    return play.muteAudio || source == nullptr || source->muteAudio ? std::vector<short>() : capturedAudio(channelOf(source));
}

// RMS level, 0 to 100.
static float soundLevel(const std::vector<short>& pcm) {
    double sum = 0;
    for (short sample : pcm) {
        sum += (double) sample * sample;
    }
    return pcm.empty() ? 0 : (float) (100 * std::sqrt(sum / pcm.size()) / 32768);
}

// A plain DFT of the frame, its magnitudes summed into kSpectrumBands even bands up to half the
// sample rate.
static std::vector<float> spectrum(const std::vector<short>& pcm) {
    std::vector<float> bands(kSpectrumBands);
    size_t n = pcm.size();
    for (size_t bin = 0; bin < n / 2; bin++) {
        double re = 0, im = 0;
        for (size_t i = 0; i < n; i++) {
            double angle = 2 * M_PI * bin * i / n;
            re += pcm[i] * std::cos(angle);
            im -= pcm[i] * std::sin(angle);
        }
        bands[bin * kSpectrumBands / (n / 2)] += (float) (2 * std::sqrt(re * re + im * im) / n);
    }
    return bands;
}

static void mapPut(JNIEnv* env, jobject map, const std::string& key, jobject value) {
    jmethodID put = env->GetMethodID(g_hashMap, "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    env->CallObjectMethod(map, put, env->NewStringUTF(key.c_str()), value);
}

static jobject soundLevelInfo(JNIEnv* env, float level, bool vad) {
    jobject info = newObject(env, g_soundLevelInfo);
    env->SetFloatField(info, env->GetFieldID(g_soundLevelInfo, "soundLevel", "F"), level);
    setInt(env, info, "vad", vad && level >= kSpeechLevel ? 1 : 0);
    return info;
}

API(jint, startSoundLevelMonitorJni, jint millisecond, jboolean enableVAD) {
    LOCK;
    int code = rangeCode(millisecond, 10, 3000);
    bool vad = enableVAD;
    report("startSoundLevelMonitor", code, Kv()("millisecond", millisecond)("enableVAD", vad));
    if (code == 0) {
        repeat("soundLevel", millisecond, [vad](JNIEnv* env) {
            float captured;
            std::map<std::string, float> remote;
            {
                LOCK;
                captured = soundLevel(capturedAudio(0));
                for (auto& item : g_plays) {
                    remote[item.first] = soundLevel(playedAudio(item.first, item.second));
                }
            }
            call(env, g_engineCallback, "onCapturedSoundLevelUpdate", {captured});
            call(env, g_engineCallback, "onCapturedSoundLevelInfoUpdate",
                    {Arg(soundLevelInfo(env, captured, vad), "Lim/zego/zegoexpress/entity/ZegoSoundLevelInfo;")});
            jobject levels = newObject(env, g_hashMap), infos = newObject(env, g_hashMap);
            jmethodID valueOf = env->GetStaticMethodID(g_float, "valueOf", "(F)Ljava/lang/Float;");
            for (auto& item : remote) {
                mapPut(env, levels, item.first, env->CallStaticObjectMethod(g_float, valueOf, item.second));
                mapPut(env, infos, item.first, soundLevelInfo(env, item.second, vad));
            }
            call(env, g_engineCallback, "onPlayerSoundLevelUpdate", {Arg(levels, "Ljava/util/HashMap;")});
            call(env, g_engineCallback, "onPlayerSoundLevelInfoUpdate", {Arg(infos, "Ljava/util/HashMap;")});
        });
    }
    return code;
}

API(jint, stopSoundLevelMonitorJni) {
    LOCK;
    g_monitors["soundLevel"]++;
    return report("stopSoundLevelMonitor", engineCode());
}

API(jint, startFrequencySpectrumMonitorJni, jint millisecond) {
    LOCK;
    int code = rangeCode(millisecond, 10, 3000);
    report("startAudioSpectrumMonitor", code, Kv()("millisecond", millisecond));
    if (code == 0) {
        repeat("spectrum", millisecond, [](JNIEnv* env) {
            std::vector<float> captured;
            std::map<std::string, std::vector<float>> remote;
            {
                LOCK;
                captured = spectrum(capturedAudio(0));
                for (auto& item : g_plays) {
                    remote[item.first] = spectrum(playedAudio(item.first, item.second));
                }
            }
            call(env, g_engineCallback, "onCapturedFrequencySpectrumUpdate", {captured});
            jobject spectrums = newObject(env, g_hashMap);
            for (auto& item : remote) {
                jfloatArray bands = env->NewFloatArray(kSpectrumBands);
                env->SetFloatArrayRegion(bands, 0, kSpectrumBands, item.second.data());
                mapPut(env, spectrums, item.first, bands);
            }
            call(env, g_engineCallback, "onPlayerFrequencySpectrumUpdate", {Arg(spectrums, "Ljava/util/HashMap;")});
        });
    }
    return code;
}

API(jint, stopFrequencySpectrumMonitorJni) {
    LOCK;
    g_monitors["spectrum"]++;
    return report("stopAudioSpectrumMonitor", engineCode());
}

// Sends the VAD state (1 speech, 0 noise) once the captured level has stayed on one side of
// kSpeechLevel for the duration, and again whenever that settled state changes.
API(jint, startAudioVADStableStateMonitorJni, jint type, jint millisecond) {
    LOCK;
    int code = rangeCode(type, 0, 1) ? rangeCode(type, 0, 1) : rangeCode(millisecond, 200, 10000);
    report("startAudioVADStableStateMonitor", code, Kv()("type", type)("millisecond", millisecond));
    if (code == 0) {
        auto since = std::make_shared<std::chrono::steady_clock::time_point>(std::chrono::steady_clock::now());
        auto state = std::make_shared<int>(-1), reported = std::make_shared<int>(-1);
        repeat("vad" + std::to_string(type), 50, [=](JNIEnv* env) {
            int speech;
            {
                LOCK;
                speech = soundLevel(capturedAudio(0)) >= kSpeechLevel;
            }
            auto now = std::chrono::steady_clock::now();
            if (speech != *state) {
                *state = speech;
                *since = now;
            } else if (*reported != speech && now - *since >= std::chrono::milliseconds(millisecond)) {
                *reported = speech;
                call(env, g_engineCallback, "onAudioVADStateUpdate", {type, speech});
            }
        });
    }
    return code;
}

API(jint, stopAudioVADStableStateMonitorJni, jint type) {
    LOCK;
    g_monitors["vad" + std::to_string(type)]++;
    return report("stopAudioVADStableStateMonitor", rangeCode(type, 0, 1), Kv()("type", type));
}

// CPU time of this process (seconds) from /proc/self/stat, and its resident memory in MB.
static double processCpuSeconds() {
    std::ifstream stat("/proc/self/stat");
    std::string field;
    double ticks = 0;
    for (int i = 1; i <= 15 && stat >> field; i++) {
        ticks += i >= 14 ? std::stod(field) : 0;
    }
    return ticks / sysconf(_SC_CLK_TCK);
}

static double processMemoryMB() {
    std::ifstream status("/proc/self/status");
    for (std::string key; status >> key;) {
        if (key == "VmRSS:") {
            double kb;
            status >> kb;
            return kb / 1024;
        }
    }
    return 0;
}

API(jint, startPerformanceMonitorJni, jint millisecond) {
    LOCK;
    int code = rangeCode(millisecond, 1000, 10000);
    report("startPerformanceMonitor", code, Kv()("millisecond", millisecond));
    if (code == 0) {
        auto last = std::make_shared<std::pair<double, std::chrono::steady_clock::time_point>>(processCpuSeconds(), std::chrono::steady_clock::now());
        repeat("performance", millisecond, [last](JNIEnv* env) {
            double cpu = processCpuSeconds();
            auto now = std::chrono::steady_clock::now();
            double wall = std::chrono::duration<double>(now - last->second).count();
            jobject status = newObject(env, g_performanceStatus);
            env->SetDoubleField(status, env->GetFieldID(g_performanceStatus, "cpuUsageApp", "D"), wall > 0 ? (cpu - last->first) / wall : 0);
            env->SetDoubleField(status, env->GetFieldID(g_performanceStatus, "memoryUsedApp", "D"), processMemoryMB());
            *last = {cpu, now};
            call(env, g_engineCallback, "onPerformanceStatusUpdate", {Arg(status, "Lim/zego/zegoexpress/entity/ZegoPerformanceStatus;")});
        });
    }
    return code;
}

API(jint, stopPerformanceMonitorJni) {
    LOCK;
    g_monitors["performance"]++;
    return report("stopPerformanceMonitor", engineCode());
}

// ---------------------------------------------------------------------------------------------
// Custom video: frames handed in come back to the custom renderer, as captured frames and as
// remote frames of the local players of the channel's stream.

API(jint, enableCustomVideoCaptureJni, jboolean enable, jobject config, jint channel) {
    LOCK;
    int code = channelCode(channel);
    report("enableCustomVideoCapture", code, Kv()("enable", (bool) enable)("channel", channel));
    if (code == 0) {
        CustomCaptureWatch captureWatch{channel};
        g_channels[channel].customVideoCapture = enable;
    }
    return code;
}


API(jint, sendCustomVideoCaptureRawDataJni, jobject data, jint length, jint format, jintArray strides, jint width, jint height,
        jlong referenceTimeMillisecond, jint rotation, jint channel) {
    LOCK;
    int code = channelCode(channel);
    if (code == 0 && !g_channels[channel].customVideoCapture) {
        code = ERR_CUSTOM_IO_DISABLED;
    }
    if (code == 0 && (data == nullptr || strides == nullptr || length <= 0 || width <= 0 || height <= 0)) {
        code = ERR_PARAM_INVALID;
    }
    report("sendCustomVideoCaptureRawData", code, Kv()("dataLength", length)("format", format)("width", width)("height", height)
            ("referenceTimeMillisecond", referenceTimeMillisecond)("rotation", rotation)("channel", channel));
    if (code != 0 || !g_customRender) {
        return code;
    }
    jclass bufferClass = env->FindClass("java/nio/ByteBuffer");
    jobjectArray buffers = env->NewObjectArray(1, bufferClass, data);
    jintArray lengths = env->NewIntArray(1);
    env->SetIntArrayRegion(lengths, 0, 1, &length);
    if (g_channels[channel].capturedRender) {
        call(env, g_engineCallback, "onCustomVideoRenderCapturedFrameData", {Arg(buffers, "[Ljava/nio/ByteBuffer;"), Arg(lengths, "[I"),
                Arg(strides, "[I"), width, height, format, 0, channel});
    }
    for (auto& item : g_plays) {
        if (channelOf(publishingChannel(item.first)) == channel && g_remoteRender.count(item.first) && !item.second.muteVideo) {
            call(env, g_engineCallback, "onCustomVideoRenderRemoteFrameData", {Arg(buffers, "[Ljava/nio/ByteBuffer;"), Arg(lengths, "[I"),
                    Arg(strides, "[I"), width, height, format, item.first});
        }
    }
    return code;
}

API(jint, enableCustomVideoRenderJni, jboolean enable, jobject config) {
    LOCK;
    if (g_engine) {
        g_customRender = enable;
    }
    return report("enableCustomVideoRender", engineCode(), Kv()("enable", (bool) enable));
}

// The caller passes the publishing channel where the declaration names a buffer type.
API(jint, enableCapturedVideoCustomVideoRenderJni, jboolean enable, jint channel) {
    LOCK;
    int code = channelCode(channel);
    if (code == 0) {
        g_channels[channel].capturedRender = enable;
    }
    return report("enableCapturedVideoCustomVideoRender", code, Kv()("enable", (bool) enable)("channel", channel));
}

API(jint, enableRemoteVideoCustomVideoRenderJni, jboolean enable, jstring streamID) {
    LOCK;
    std::string id = str(env, streamID);
    int code = id.empty() ? ERR_STREAM_ID_INVALID : engineCode();
    if (code == 0 && enable) {
        g_remoteRender.insert(id);
    } else if (code == 0) {
        g_remoteRender.erase(id);
    }
    return report("enableRemoteVideoCustomVideoRender", code, Kv()("enable", (bool) enable)("streamID", id));
}

API(jint, setCustomVideoCaptureFillModeJni, jint mode, jint channel) {
    LOCK;
    int code = channelCode(channel) ? channelCode(channel) : rangeCode(mode, 0, 2);
    return report("setCustomVideoCaptureFillMode", code, Kv()("mode", mode)("channel", channel));
}

API(jint, setCustomVideoCaptureTransformMatrixJni, jfloatArray matrix, jint channel) {
    LOCK;
    int size = matrix == nullptr ? 0 : env->GetArrayLength(matrix);
    int code = channelCode(channel) ? channelCode(channel) : size == 16 ? 0 : ERR_PARAM_INVALID;
    return report("setCustomVideoCaptureTransformMatrix", code, Kv()("matrixSize", size)("channel", channel));
}

API(jint, setCustomVideoCaptureRegionOfInterestJni, jobjectArray rectList, jint channel) {
    LOCK;
    int count = rectList == nullptr ? 0 : env->GetArrayLength(rectList);
    int code = channelCode(channel);
    for (int i = 0; i < count && code == 0; i++) {
        jobject rect = env->GetObjectArrayElement(rectList, i);
        code = intField(env, rect, "width") <= 0 || intField(env, rect, "height") <= 0 ? ERR_PARAM_INVALID : 0;
    }
    return report("setCustomVideoCaptureRegionOfInterest", code, Kv()("rectCount", count)("channel", channel));
}

API(jint, setCustomVideoCaptureDeviceStateJni, jboolean isEnable, jint state, jint channel) {
    LOCK;
    int code = channelCode(channel) ? channelCode(channel) : rangeCode(state, 0, 2);
    report("setCustomVideoCaptureDeviceState", code, Kv()("isEnable", (bool) isEnable)("state", state)("channel", channel));
    // The players of the channel's stream (loopback) get the camera state.
    for (auto& item : g_plays) {
        if (code == 0 && channelOf(publishingChannel(item.first)) == channel) {
            event("onRemoteCameraStateUpdate", {item.first, state});
        }
    }
    return code;
}

// ---------------------------------------------------------------------------------------------
// Custom audio. The processing calls take samples, channel count and sample rate, in the
// caller's order.

static jobject audioFrameParam(JNIEnv* env, int sampleRate, int channels) {
    jobject param = newObject(env, g_audioFrameParam);
    jmethodID lookup = env->GetStaticMethodID(g_audioSampleRate, "getZegoAudioSampleRate", "(I)Lim/zego/zegoexpress/constants/ZegoAudioSampleRate;");
    setObj(env, param, "sampleRate", "Lim/zego/zegoexpress/constants/ZegoAudioSampleRate;", env->CallStaticObjectMethod(g_audioSampleRate, lookup, sampleRate));
    setObj(env, param, "channel", "Lim/zego/zegoexpress/constants/ZegoAudioChannel;",
            enumAt(env, g_audioChannel, "im/zego/zegoexpress/constants/ZegoAudioChannel", channels));
    return param;
}

static double nowMs() {
    return std::chrono::duration<double, std::milli>(std::chrono::system_clock::now().time_since_epoch()).count();
}

static const char* kParamSig = "Lim/zego/zegoexpress/entity/ZegoAudioFrameParam;";
static const char* kBufferSig = "Ljava/nio/ByteBuffer;";
static int g_observerRate = 16000, g_observerChannels = 1;

// 16-bit PCM in another format: each sample is the input sample nearest its centre, channels copied or averaged.
static std::vector<char> convertPCM(const short* pcm, size_t frames, int rate, int channels, int toRate, int toChannels) {
    size_t count = (size_t) ((long long) frames * toRate / rate);
    std::vector<char> out(count * toChannels * 2);
    short* samples = (short*) out.data();
    for (size_t i = 0; i < count; i++) {
        const short* frame = pcm + (size_t) ((2 * (long long) i + 1) * rate / (2LL * toRate)) * channels;
        for (int c = 0; c < toChannels; c++) {
            samples[i * toChannels + c] = (short) (channels == toChannels ? frame[c] : (frame[0] + frame[channels - 1]) / 2);
        }
    }
    return out;
}

// Hands PCM to an audio data observer callback in the format that startAudioDataObserver asked for.
static void observe(JNIEnv* env, const char* name, const short* pcm, int frames, int rate, int channels, const char* streamID = nullptr) {
    std::vector<char> data = convertPCM(pcm, frames, rate, channels, g_observerRate, g_observerChannels);
    std::vector<Arg> args = {Arg(env->NewDirectByteBuffer(data.data(), (jlong) data.size()), kBufferSig), (int) data.size()};
    if (streamID != nullptr) {
        args.push_back(streamID);
    }
    args.insert(args.end(), {g_observerRate, g_observerChannels});
    call(env, g_engineCallback, name, args);
}

API(jint, enableCustomAudioIOJni, jboolean enable, jint sourceType, jint channel) {
    LOCK;
    int code = channelCode(channel) ? channelCode(channel) : rangeCode(sourceType, 0, 2);
    if (code == 0) {
        g_channels[channel].customAudioIO = enable;
    }
    return report("enableCustomAudioIO", code, Kv()("enable", (bool) enable)("sourceType", sourceType)("channel", channel));
}

// The caller's last argument is the publishing channel.
API(jint, sendCustomAudioCapturePCMDataJni, jobject data, jint length, jint sampleRate, jint channels, jint channel) {
    LOCK;
    short* pcm = data == nullptr ? nullptr : (short*) env->GetDirectBufferAddress(data);
    int code = channelCode(channel);
    if (code == 0 && !g_channels[channel].customAudioIO) {
        code = ERR_CUSTOM_IO_DISABLED;
    }
    if (code == 0 && (pcm == nullptr || length <= 0 || length > env->GetDirectBufferCapacity(data) || channels < 1 || channels > 2 || sampleRate <= 0)) {
        code = ERR_PARAM_INVALID;
    }
    report("sendCustomAudioCapturePCMData", code, Kv()("dataLength", length)("sampleRate", sampleRate)("audioChannel", channels)("channel", channel));
    if (code != 0) {
        return code;
    }
    Channel& ch = g_channels[channel];
    jobject param = audioFrameParam(env, sampleRate, channels);
    Arg buffer(data, kBufferSig);
    double timestamp = nowMs();
    if (g_processing[PROCESS_CAPTURED]) {
        call(env, g_engineCallback, "onProcessCapturedAudioData", {buffer, length, Arg(param, kParamSig), timestamp});
    }
    if (g_processing[PROCESS_AFTER_HEADPHONE_MONITOR]) {
        call(env, g_engineCallback, "onProcessCapturedAudioDataAfterUsedHeadphoneMonitor", {buffer, length, Arg(param, kParamSig), timestamp});
    }
    int frames = length / 2 / channels;
    if (g_observerMask & OBSERVE_CAPTURED) {
        observe(env, "onCapturedAudioData", pcm, frames, sampleRate, channels);
    }
    if (g_observerMask & OBSERVE_MIXED) {
        observe(env, "onMixedAudioData", pcm, frames, sampleRate, channels);
    }
    ch.pcm.assign(frames, 0);
    for (int i = 0; i < frames; i++) {
        ch.pcm[i] = (short) ((pcm[i * channels] + pcm[i * channels + channels - 1]) / 2);
    }
    ch.audioTime = std::chrono::steady_clock::now();
    ch.sampleRate = sampleRate;
    ch.channels = channels;
    if (ch.record != nullptr) {
        ch.recordBytes += (long) fwrite(pcm, 1, length, ch.record);
    }
    if (g_dumping) {
        std::ofstream(g_logPath + "/dump/captured.pcm", std::ios::app | std::ios::binary).write((const char*) pcm, length);
    }
    for (auto& item : g_plays) {
        if (channelOf(publishingChannel(item.first)) != channel || item.second.muteAudio || ch.muteAudio) {
            continue;
        }
        if (g_processing[PROCESS_REMOTE]) {
            call(env, g_engineCallback, "onProcessRemoteAudioData", {buffer, length, Arg(param, kParamSig), item.first, timestamp});
        }
        if (g_observerMask & OBSERVE_PLAYER) {
            observe(env, "onPlayerAudioData", pcm, frames, sampleRate, channels, item.first.c_str());
        }
        std::vector<char> played = convertPCM(pcm, frames, sampleRate, channels, 48000, 2);
        g_playback.insert(g_playback.end(), played.begin(), played.end());
    }
    // Keeps at most a second of 48 kHz stereo.
    while (g_playback.size() > 192000) {
        g_playback.pop_front();
    }
    return 0;
}

// The caller passes config length, reference time, samples, sample rate, channel count and channel.
API(jint, sendCustomAudioCaptureAACDataJni, jobject data, jint length, jint configLength, jlong referenceTimeMillisecond, jint samples,
        jint sampleRate, jint channels, jint channel) {
    LOCK;
    int code = channelCode(channel);
    if (code == 0 && !g_channels[channel].customAudioIO) {
        code = ERR_CUSTOM_IO_DISABLED;
    }
    if (code == 0 && (data == nullptr || length <= 0 || configLength < 0 || configLength > length)) {
        code = ERR_PARAM_INVALID;
    }
    return report("sendCustomAudioCaptureAACData", code, Kv()("dataLength", length)("configLength", configLength)
            ("referenceTimeMillisecond", referenceTimeMillisecond)("samples", samples)("sampleRate", sampleRate)("audioChannel", channels)("channel", channel));
}

// Fills data with the played loopback audio in the format asked for, silence where there is none.
API(jint, fetchCustomAudioRenderPCMDataJni, jobject data, jint length, jint sampleRate, jint channels) {
    LOCK;
    char* out = data == nullptr ? nullptr : (char*) env->GetDirectBufferAddress(data);
    int code = engineCode() ? engineCode() : !g_channels[0].customAudioIO ? ERR_CUSTOM_IO_DISABLED
            : out == nullptr || length <= 0 || length > env->GetDirectBufferCapacity(data) || channels < 1 || channels > 2 || sampleRate <= 0
            ? ERR_PARAM_INVALID : 0;
    report("fetchCustomAudioRenderPCMData", code, Kv()("dataLength", length)("sampleRate", sampleRate)("audioChannel", channels));
    if (code != 0) {
        return code;
    }
    int frames = length / 2 / channels;
    size_t taken = std::min(g_playback.size(), (size_t) ((long long) frames * 48000 / sampleRate) * 4);
    std::vector<char> played(g_playback.begin(), g_playback.begin() + taken);
    g_playback.erase(g_playback.begin(), g_playback.begin() + taken);
    std::vector<char> pcm = convertPCM((short*) played.data(), taken / 4, 48000, 2, sampleRate, channels);
    size_t copied = std::min(pcm.size(), (size_t) length);
    std::copy(pcm.begin(), pcm.begin() + copied, out);
    std::fill(out + copied, out + length, 0);
    if (g_processing[PROCESS_PLAYBACK]) {
        call(env, g_engineCallback, "onProcessPlaybackAudioData", {Arg(data, kBufferSig), length, Arg(audioFrameParam(env, sampleRate, channels), kParamSig), nowMs()});
    }
    if (g_observerMask & OBSERVE_PLAYBACK) {
        observe(env, "onPlaybackAudioData", (short*) out, frames, sampleRate, channels);
    }
    return 0;
}

// The caller passes the bitmask, sample rate and channel count.
API(jint, startAudioDataObserverJni, jint bitmask, jint sampleRate, jint channels) {
    LOCK;
    int code = rangeCode(bitmask, 0, 15);
    if (code == 0) {
        g_observerMask = bitmask;
        g_observerRate = sampleRate;
        g_observerChannels = channels;
    }
    return report("startAudioDataObserver", code, Kv()("bitmask", bitmask)("sampleRate", sampleRate)("audioChannel", channels));
}

API(jint, stopAudioDataObserverJni) {
    LOCK;
    g_observerMask = 0;
    return report("stopAudioDataObserver", engineCode());
}

static int enableProcessing(const char* api, int which, bool enable, int samples, int channels, int sampleRate) {
    int code = engineCode();
    if (code == 0 && enable && (samples < 0 || channels < 0 || channels > 2 || sampleRate < 0)) {
        code = ERR_PARAM_INVALID;
    }
    if (code == 0) {
        g_processing[which] = enable;
    }
    return report(api, code, Kv()("enable", enable)("samples", samples)("audioChannel", channels)("sampleRate", sampleRate));
}

API(jint, enableCustomAudioCaptureProcessingJni, jboolean enable, jint samples, jint channels, jint sampleRate) {
    LOCK;
    return enableProcessing("enableCustomAudioCaptureProcessing", PROCESS_CAPTURED, enable, samples, channels, sampleRate);
}

API(jint, enableCustomAudioCaptureProcessingAfterHeadphoneMonitorJni, jboolean enable, jint samples, jint channels, jint sampleRate) {
    LOCK;
    return enableProcessing("enableCustomAudioCaptureProcessingAfterHeadphoneMonitor", PROCESS_AFTER_HEADPHONE_MONITOR, enable, samples, channels, sampleRate);
}

API(jint, enableCustomAudioRemoteProcessingJni, jboolean enable, jint samples, jint channels, jint sampleRate) {
    LOCK;
    return enableProcessing("enableCustomAudioRemoteProcessing", PROCESS_REMOTE, enable, samples, channels, sampleRate);
}

API(jint, enableCustomAudioPlaybackProcessingJni, jboolean enable, jint samples, jint channels, jint sampleRate) {
    LOCK;
    return enableProcessing("enableCustomAudioPlaybackProcessing", PROCESS_PLAYBACK, enable, samples, channels, sampleRate);
}

// ---------------------------------------------------------------------------------------------
// Recording the captured PCM of a channel into a WAV file.

API(jint, startRecordingCapturedDataJni, jstring path, jint recordType, jint channel) {
    LOCK;
    std::string file = str(env, path);
    std::filesystem::path folder = std::filesystem::path(file).parent_path();
    int code = channelCode(channel);
    if (code == 0 && (file.empty() || g_channels[channel].record != nullptr)) {
        code = ERR_PARAM_INVALID;
    }
    FILE* out = nullptr;
    if (code == 0 && (!std::filesystem::is_directory(folder.empty() ? "." : folder) || (out = fopen(file.c_str(), "wb")) == nullptr)) {
        code = ERR_FILE_NOT_FOUND;
    }
    report("startRecordingCapturedData", code, Kv()("filePath", file)("recordType", recordType)("channel", channel));
    if (!g_engine) {
        return code;
    }
    if (code != 0) {
        event("onCapturedDataRecordStateUpdate", {RECORD_IDLE, code, file, recordType, channel});
        return code;
    }
    Channel& ch = g_channels[channel];
    ch.record = out;
    ch.recordPath = file;
    ch.recordType = recordType;
    ch.recordBytes = 0;
    writeWavHeader(out, ch.sampleRate, ch.channels, 0);
    event("onCapturedDataRecordStateUpdate", {RECORD_RECORDING, 0, file, recordType, channel});
    repeat("record" + std::to_string(channel), 500, [channel](JNIEnv* env) {
        long bytes;
        int byteRate, type;
        std::string file;
        {
            LOCK;
            Channel& ch = g_channels[channel];
            bytes = ch.recordBytes;
            byteRate = ch.sampleRate * ch.channels * 2;
            file = ch.recordPath;
            type = ch.recordType;
        }
        call(env, g_engineCallback, "onCapturedDataRecordProgressUpdate", {(jlong) (bytes * 1000 / byteRate), (jlong) (bytes + 44),
                Arg(nullptr, "Lim/zego/zegoexpress/entity/ZegoPublishStreamQuality;"), file, type, channel});
    });
    return 0;
}

API(jint, stopRecordingCapturedDataJni, jint channel) {
    LOCK;
    int code = channelCode(channel);
    if (code == 0 && g_channels[channel].record == nullptr) {
        code = ERR_NOT_RECORDING;
    }
    report("stopRecordingCapturedData", code, Kv()("channel", channel));
    if (code == 0) {
        g_monitors["record" + std::to_string(channel)]++;
        finishRecording(channel, g_channels[channel]);
    }
    return code;
}

// ---------------------------------------------------------------------------------------------
// Network, measured over loopback.

static double msSince(std::chrono::steady_clock::time_point start) {
    return std::chrono::duration<double, std::milli>(std::chrono::steady_clock::now() - start).count();
}

// Connects to a listener on loopback and sends payload bytes there and one byte back. Gives the
// connect time, the round trip of the last byte and the time for the payload, in ms; false on failure.
static bool measureLoopback(size_t payload, double& connectMs, double& rttMs, double& transferMs) {
    int server = socket(AF_INET, SOCK_STREAM, 0), client = socket(AF_INET, SOCK_STREAM, 0), peer = -1;
    sockaddr_in addr{};
    addr.sin_family = AF_INET;
    addr.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
    socklen_t size = sizeof(addr);
    bool ok = bind(server, (sockaddr*) &addr, size) == 0 && listen(server, 1) == 0 && getsockname(server, (sockaddr*) &addr, &size) == 0;
    auto start = std::chrono::steady_clock::now();
    ok = ok && connect(client, (sockaddr*) &addr, size) == 0 && (peer = accept(server, nullptr, nullptr)) >= 0;
    connectMs = msSince(start);
    std::vector<char> buffer(payload + 1, 'x');
    start = std::chrono::steady_clock::now();
    size_t received = 0;
    if (ok && write(client, buffer.data(), payload) == (ssize_t) payload) {
        for (ssize_t n; received < payload && (n = read(peer, buffer.data(), payload - received)) > 0;) {
            received += n;
        }
    }
    transferMs = msSince(start);
    start = std::chrono::steady_clock::now();
    ok = ok && received == payload && write(peer, "y", 1) == 1 && read(client, buffer.data(), 1) == 1;
    rttMs = msSince(start);
    for (int fd : {server, client, peer}) {
        if (fd >= 0) {
            close(fd);
        }
    }
    return ok;
}

API(jint, startNetworkProbeJni, jobject config) {
    LOCK;
    int code = config == nullptr ? ERR_PARAM_INVALID : engineCode();
    int seq = nextSequence();
    report("startNetworkProbe", code, Kv()("enableTraceroute", config != nullptr && env->GetBooleanField(config,
            env->GetFieldID(env->GetObjectClass(config), "enableTraceroute", "Z"))));
    post([seq, code](JNIEnv* env) {
        double connectMs, rttMs, transferMs;
        int result = code ? code : measureLoopback(1, connectMs, rttMs, transferMs) ? 0 : ERR_PARAM_INVALID;
        jobject probe = newObject(env, g_probeResult);
        setInt(env, probe, "rtt", result == 0 ? (int) std::ceil(rttMs) : 0);
        call(env, g_engineCallback, "onNetworkProbeResultCallback", {seq, result, Arg(probe, "Lim/zego/zegoexpress/entity/ZegoNetworkProbeResult;")});
    });
    return seq;
}

API(jint, stopNetworkProbeJni) {
    LOCK;
    return report("stopNetworkProbe", engineCode());
}

// Each interval, the quality of an uplink and a downlink test over loopback: connect cost, round trip
// and a quality level from the bitrate reached against the one expected.
API(jint, startNetworkSpeedTest, jobject config, jint millisecond) {
    LOCK;
    int code = config == nullptr ? ERR_PARAM_INVALID : rangeCode(millisecond, 200, 60000);
    std::vector<std::pair<int, int>> tests;  // type (0 uplink, 1 downlink) and its expected kbps
    if (config != nullptr) {
        jclass cls = env->GetObjectClass(config);
        if (env->GetBooleanField(config, env->GetFieldID(cls, "testUplink", "Z"))) {
            tests.push_back({0, intField(env, config, "expectedUplinkBitrate")});
        }
        if (env->GetBooleanField(config, env->GetFieldID(cls, "testDownlink", "Z"))) {
            tests.push_back({1, intField(env, config, "expectedDownlinkBitrate")});
        }
    }
    report("startNetworkSpeedTest", code, Kv()("tests", tests.size())("millisecond", millisecond));
    if (code == 0) {
        repeat("speedTest", millisecond, [tests](JNIEnv* env) {
            for (auto& test : tests) {
                double connectMs, rttMs, transferMs;
                if (!measureLoopback(64 * 1024, connectMs, rttMs, transferMs)) {
                    call(env, g_engineCallback, "onNetworkSpeedTestError", {ERR_PARAM_INVALID, test.first});
                    continue;
                }
                double kbps = 64 * 1024 * 8 / std::max(transferMs, 0.001);
                jobject quality = newObject(env, g_speedTestQuality);
                setInt(env, quality, "connectCost", (int) std::ceil(connectMs));
                setInt(env, quality, "rtt", (int) std::ceil(rttMs));
                setObj(env, quality, "quality", "Lim/zego/zegoexpress/constants/ZegoStreamQualityLevel;", enumAt(env,
                        env->FindClass("im/zego/zegoexpress/constants/ZegoStreamQualityLevel"), "im/zego/zegoexpress/constants/ZegoStreamQualityLevel",
                        kbps >= test.second ? 0 : kbps >= test.second / 2 ? 2 : 3));
                call(env, g_engineCallback, "onNetworkSpeedTestQualityUpdate", {Arg(quality, "Lim/zego/zegoexpress/entity/ZegoNetworkSpeedTestQuality;"), test.first});
            }
        });
    }
    return code;
}

API(jint, stopNetworkSpeedTest) {
    LOCK;
    g_monitors["speedTest"]++;
    return report("stopNetworkSpeedTest", engineCode());
}

// Network time is this machine's clock.
API(jobject, getNetworkTimeInfo) {
    LOCK;
    report("getNetworkTimeInfo", engineCode());
    jobject info = newObject(env, g_networkTimeInfo);
    env->SetLongField(info, env->GetFieldID(g_networkTimeInfo, "timestamp", "J"), g_engine ? (jlong) nowMs() : 0);
    return info;
}

static int proxyCode(JNIEnv* env, jobjectArray list) {
    int count = list == nullptr ? 0 : env->GetArrayLength(list), code = 0;
    for (int i = 0; i < count && code == 0; i++) {
        jobject proxy = env->GetObjectArrayElement(list, i);
        int port = intField(env, proxy, "port");
        code = strField(env, proxy, "ip").empty() || port <= 0 || port > 65535 ? ERR_PARAM_INVALID : 0;
    }
    return code;
}

// The caller's last argument is enable.
API(void, setLocalProxyConfigToJni, jobjectArray list, jboolean enable) {
    LOCK;
    report("setLocalProxyConfig", proxyCode(env, list), Kv()("proxyCount", list == nullptr ? 0 : env->GetArrayLength(list))("enable", (bool) enable));
}

API(void, setCloudProxyConfigToJni, jobjectArray list, jstring token, jboolean enable) {
    LOCK;
    report("setCloudProxyConfig", proxyCode(env, list), Kv()("proxyCount", list == nullptr ? 0 : env->GetArrayLength(list))
            ("token", str(env, token))("enable", (bool) enable));
}

// ---------------------------------------------------------------------------------------------
// Logs and dumps. The dump folder is <logPath>/dump.

static std::string dumpFolder() {
    return g_logPath + "/dump";
}

API(jint, uploadLogJni) {
    LOCK;
    int code = !g_logPath.empty() && std::filesystem::exists(g_logPath + "/zego_express.log") ? 0 : ERR_FILE_NOT_FOUND;
    int seq = nextSequence();
    report("uploadLog", code);
    event("onUploadLogResultCallback", {seq, code});
    return seq;
}

API(jint, startDumpDataJni, jint dataType) {
    LOCK;
    std::error_code error;
    int code = engineCode() ? engineCode() : g_logPath.empty() || (!std::filesystem::create_directories(dumpFolder(), error)
            && !std::filesystem::is_directory(dumpFolder())) ? ERR_FILE_NOT_FOUND : 0;
    report("startDumpData", code, Kv()("dataType", dataType));
    g_dumping = code == 0;
    event("onStartDumpData", {code});
    return code;
}

API(jint, stopDumpDataJni) {
    LOCK;
    int code = engineCode() ? engineCode() : g_dumping ? 0 : ERR_NOT_RECORDING;
    report("stopDumpData", code);
    g_dumping = false;
    event("onStopDumpData", {code, code == 0 ? dumpFolder() : ""});
    return code;
}

API(jint, uploadDumpDataJni) {
    LOCK;
    int code = engineCode() ? engineCode() : !g_logPath.empty() && std::filesystem::is_directory(dumpFolder()) ? 0 : ERR_FILE_NOT_FOUND;
    report("uploadDumpData", code);
    event("onUploadDumpData", {code});
    return code;
}

API(jint, removeDumpDataJni) {
    LOCK;
    std::error_code error;
    int code = engineCode() ? engineCode() : !g_logPath.empty() && std::filesystem::remove_all(dumpFolder(), error) > 0 ? 0 : ERR_FILE_NOT_FOUND;
    return report("removeDumpData", code);
}

// ---------------------------------------------------------------------------------------------
// Media player and media data publisher. They take 16-bit PCM WAV only, and play it
// in real time on the worker.

struct Media {
    std::vector<char> pcm;
    int sampleRate = 0, channels = 0;
    long duration() const {
        return sampleRate == 0 ? 0 : (long) (pcm.size() * 1000 / (sampleRate * channels * 2));
    }
    // The byte offset of a time, on a whole frame.
    size_t offset(double ms) const {
        size_t frame = channels * 2, at = (size_t) (ms * sampleRate / 1000) * frame;
        return std::min(at, pcm.size() / frame * frame);
    }
};

// Reads the fmt and data chunks of a WAV file; false for anything but 16-bit PCM.
static bool parseWav(const std::vector<char>& bytes, Media& media) {
    if (bytes.size() < 12 || std::string(bytes.begin(), bytes.begin() + 4) != "RIFF" || std::string(bytes.begin() + 8, bytes.begin() + 12) != "WAVE") {
        return false;
    }
    bool format = false;
    for (size_t at = 12; at + 8 <= bytes.size();) {
        std::string id(bytes.begin() + at, bytes.begin() + at + 4);
        uint32_t size;
        memcpy(&size, &bytes[at + 4], 4);
        size = (uint32_t) std::min<size_t>(size, bytes.size() - at - 8);
        const char* body = &bytes[at + 8];
        if (id == "fmt " && size >= 16) {
            uint16_t audioFormat, channels, bits;
            memcpy(&audioFormat, body, 2);
            memcpy(&channels, body + 2, 2);
            memcpy(&media.sampleRate, body + 4, 4);
            memcpy(&bits, body + 14, 2);
            media.channels = channels;
            format = audioFormat == 1 && bits == 16 && channels >= 1 && channels <= 2 && media.sampleRate > 0;
        } else if (id == "data" && format) {
            media.pcm.assign(body, body + size);
            return true;
        }
        at += 8 + size + (size & 1);
    }
    return false;
}

static bool loadWav(const std::string& path, Media& media) {
    std::ifstream file(path, std::ios::binary);
    return file && parseWav(std::vector<char>(std::istreambuf_iterator<char>(file), {}), media);
}

enum { MEDIA_NO_PLAY, MEDIA_PLAYING, MEDIA_PAUSING, MEDIA_PLAY_ENDED };
static const int kMediaTickMs = 20;

struct MediaPlayer {
    Media media;
    bool loaded = false, repeat = false, audioData = false;
    int state = MEDIA_NO_PLAY, playVolume = 60, publishVolume = 60, soundLevelMs = 0, spectrumMs = 0;
    double position = 0, sinceProgress = 0, sinceLevel = 0, sinceSpectrum = 0;
    float speed = 1;
    long progressInterval = 1000;
};

static std::map<int, MediaPlayer> g_players;
static int g_nextPlayer = 0;

#define MP_API(ret, name, ...) extern "C" JNIEXPORT ret JNICALL Java_im_zego_zegoexpress_internal_ZegoMediaPlayerJniAPI_##name(JNIEnv* env, jclass, ##__VA_ARGS__)

static void playerEvent(const char* name, std::vector<Arg> args) {
    event(name, args, kEventDelayMs, &g_mediaPlayerCallback);
}

static void setPlayerState(int index, MediaPlayer& player, int state, int code) {
    player.state = state;
    if (state != MEDIA_PLAYING) {
        g_monitors["player" + std::to_string(index)]++;
    }
    playerEvent("onMediaPlayerStateUpdateCallback", {state, code, index});
}

static jobject directBuffer(JNIEnv* env, std::vector<char>& bytes) {
    return env->NewDirectByteBuffer(bytes.data(), (jlong) bytes.size());
}

// One tick of play: the next kMediaTickMs of audio, scaled by the speed, with the events that come due.
static void playTick(int index, JNIEnv* env) {
    std::vector<char> chunk;
    std::vector<short> mono;
    bool audioData, progress, level, spectrumDue;
    int rate, channels;
    double position;
    {
        LOCK;
        auto found = g_players.find(index);
        if (found == g_players.end() || found->second.state != MEDIA_PLAYING) {
            return;
        }
        MediaPlayer& p = found->second;
        double step = kMediaTickMs * p.speed;
        chunk.assign(p.media.pcm.begin() + p.media.offset(p.position), p.media.pcm.begin() + p.media.offset(p.position + step));
        p.position = std::min<double>(p.position + step, p.media.duration());
        rate = p.media.sampleRate;
        channels = p.media.channels;
        position = p.position;
        audioData = p.audioData;
        progress = (p.sinceProgress += kMediaTickMs) >= p.progressInterval;
        level = p.soundLevelMs > 0 && (p.sinceLevel += kMediaTickMs) >= p.soundLevelMs;
        spectrumDue = p.spectrumMs > 0 && (p.sinceSpectrum += kMediaTickMs) >= p.spectrumMs;
        p.sinceProgress = progress ? 0 : p.sinceProgress;
        p.sinceLevel = level ? 0 : p.sinceLevel;
        p.sinceSpectrum = spectrumDue ? 0 : p.sinceSpectrum;
        if (p.position >= p.media.duration()) {
            if (p.repeat) {
                p.position = 0;
            } else {
                setPlayerState(index, p, MEDIA_PLAY_ENDED, 0);
            }
        }
    }
    for (size_t i = 0; i + channels * 2 <= chunk.size(); i += channels * 2) {
        mono.push_back((short) ((*(short*) &chunk[i] + *(short*) &chunk[i + channels * 2 - 2]) / 2));
    }
    if (audioData && !chunk.empty()) {
        call(env, g_mediaPlayerCallback, "onMediaPlayerAudioHandlerCallback", {index, Arg(directBuffer(env, chunk), kBufferSig),
                (int) chunk.size(), channels, rate});
    }
    if (progress) {
        call(env, g_mediaPlayerCallback, "onMediaPlayerPlayingProgressCallback", {index, (jlong) position});
    }
    if (level) {
        call(env, g_mediaPlayerCallback, "onMediaPlayerSoundLevelUpdateCallback", {soundLevel(mono), index});
    }
    if (spectrumDue) {
        call(env, g_mediaPlayerCallback, "onMediaPlayerFrequencySpectrumUpdateCallback", {spectrum(mono), index});
    }
}

// 0 for a live player; with needLoaded, one with a resource loaded.
static int playerCode(int index, bool needLoaded) {
    auto found = g_players.find(index);
    return engineCode() ? engineCode() : found == g_players.end() || (needLoaded && !found->second.loaded) ? ERR_PARAM_INVALID : 0;
}

MP_API(jint, createMediaPlayerJni) {
    LOCK;
    int code = engineCode();
    report("createMediaPlayer", code);
    if (code != 0) {
        return -1;
    }
    g_players[g_nextPlayer] = MediaPlayer();
    return g_nextPlayer++;
}

MP_API(jint, destroyMediaPlayerJni, jint index) {
    LOCK;
    int code = g_players.count(index) ? 0 : ERR_PARAM_INVALID;
    g_monitors["player" + std::to_string(index)]++;
    g_players.erase(index);
    return report("destroyMediaPlayer", code, Kv()("index", index));
}

static int loadMedia(const char* api, int index, bool fromFile, const std::string& path, const std::vector<char>& data, long startPosition) {
    int code = playerCode(index, false);
    Media media;
    if (code == 0 && !(fromFile ? loadWav(path, media) : parseWav(data, media))) {
        code = ERR_FILE_NOT_FOUND;
    }
    if (code == 0 && (startPosition < 0 || startPosition > media.duration())) {
        code = ERR_PARAM_INVALID;
    }
    report(api, code, Kv()("index", index)("path", path)("dataLength", data.size())("startPosition", startPosition));
    if (code == 0) {
        MediaPlayer& p = g_players[index];
        if (p.state != MEDIA_NO_PLAY) {
            setPlayerState(index, p, MEDIA_NO_PLAY, 0);
        }
        p.media = media;
        p.loaded = true;
        p.position = startPosition;
    }
    if (g_engine) {
        playerEvent("onLoadResourceCallback", {index, code});
    }
    return code;
}

MP_API(jint, loadResourceJni, jint index, jstring path) {
    LOCK;
    return loadMedia("loadResource", index, true, str(env, path), {}, 0);
}

MP_API(jint, loadResourceWithPositionJni, jint index, jstring path, jlong startPosition) {
    LOCK;
    return loadMedia("loadResourceWithPosition", index, true, str(env, path), {}, startPosition);
}

MP_API(jint, loadResourceFromMediaDataJni, jint index, jbyteArray data, jlong size) {
    LOCK;
    std::vector<jbyte> media = bytes(env, data);
    media.resize(std::min<size_t>(media.size(), size < 0 ? 0 : size));
    return loadMedia("loadResourceFromMediaData", index, false, "", std::vector<char>(media.begin(), media.end()), 0);
}

MP_API(jint, startJni, jint index) {
    LOCK;
    int code = playerCode(index, true);
    report("mediaPlayerStart", code, Kv()("index", index));
    if (code == 0) {
        MediaPlayer& p = g_players[index];
        if (p.state == MEDIA_PLAY_ENDED || p.position >= p.media.duration()) {
            p.position = 0;
        }
        setPlayerState(index, p, MEDIA_PLAYING, 0);
        playerEvent("onMediaPlayerFirstFrameEventCallback", {0, index});
        repeat("player" + std::to_string(index), kMediaTickMs, [index](JNIEnv* env) { playTick(index, env); });
    }
    return code;
}

MP_API(jint, stopJni, jint index) {
    LOCK;
    int code = playerCode(index, false);
    report("mediaPlayerStop", code, Kv()("index", index));
    if (code == 0) {
        g_players[index].position = 0;
        setPlayerState(index, g_players[index], MEDIA_NO_PLAY, 0);
    }
    return code;
}

MP_API(jint, pauseJni, jint index) {
    LOCK;
    int code = playerCode(index, true);
    if (code == 0 && g_players[index].state != MEDIA_PLAYING) {
        code = ERR_PARAM_INVALID;
    }
    report("mediaPlayerPause", code, Kv()("index", index));
    if (code == 0) {
        setPlayerState(index, g_players[index], MEDIA_PAUSING, 0);
    }
    return code;
}

MP_API(jint, resumeJni, jint index) {
    LOCK;
    int code = playerCode(index, true);
    if (code == 0 && g_players[index].state != MEDIA_PAUSING) {
        code = ERR_PARAM_INVALID;
    }
    report("mediaPlayerResume", code, Kv()("index", index));
    if (code == 0) {
        setPlayerState(index, g_players[index], MEDIA_PLAYING, 0);
        repeat("player" + std::to_string(index), kMediaTickMs, [index](JNIEnv* env) { playTick(index, env); });
    }
    return code;
}

MP_API(jint, seekToJni, jint index, jlong millisecond) {
    LOCK;
    int code = playerCode(index, true);
    if (code == 0 && (millisecond < 0 || millisecond > g_players[index].media.duration())) {
        code = ERR_PARAM_INVALID;
    }
    int seq = nextSequence();
    report("mediaPlayerSeekTo", code, Kv()("index", index)("millisecond", millisecond));
    if (code == 0) {
        g_players[index].position = millisecond;
    }
    playerEvent("onSeekToTimeCallback", {seq, index, code});
    return seq;
}

MP_API(jint, enableRepeatJni, jint index, jboolean enable) {
    LOCK;
    int code = playerCode(index, false);
    if (code == 0) {
        g_players[index].repeat = enable;
    }
    return report("mediaPlayerEnableRepeat", code, Kv()("index", index)("enable", (bool) enable));
}

MP_API(jint, enableAuxJni, jint index, jboolean enable) {
    LOCK;
    return report("mediaPlayerEnableAux", playerCode(index, false), Kv()("index", index)("enable", (bool) enable));
}

MP_API(jint, muteLocalJni, jint index, jboolean mute) {
    LOCK;
    return report("mediaPlayerMuteLocal", playerCode(index, false), Kv()("index", index)("mute", (bool) mute));
}

// Sets the play volume, the publish volume or both.
static int setPlayerVolume(const char* api, int index, int volume, bool play, bool publish) {
    int code = playerCode(index, false) ? playerCode(index, false) : rangeCode(volume, 0, 200);
    if (code == 0) {
        MediaPlayer& p = g_players[index];
        p.playVolume = play ? volume : p.playVolume;
        p.publishVolume = publish ? volume : p.publishVolume;
    }
    return report(api, code, Kv()("index", index)("volume", volume));
}

MP_API(jint, setVolumeJni, jint index, jint volume) {
    LOCK;
    return setPlayerVolume("mediaPlayerSetVolume", index, volume, true, true);
}

MP_API(jint, setPlayVolumeJni, jint index, jint volume) {
    LOCK;
    return setPlayerVolume("mediaPlayerSetPlayVolume", index, volume, true, false);
}

MP_API(jint, setPublishVolumeJni, jint index, jint volume) {
    LOCK;
    return setPlayerVolume("mediaPlayerSetPublishVolume", index, volume, false, true);
}

MP_API(jint, getPlayVolumeJni, jint index) {
    LOCK;
    report("mediaPlayerGetPlayVolume", playerCode(index, false), Kv()("index", index));
    return g_players.count(index) ? g_players[index].playVolume : 0;
}

MP_API(jint, getPublishVolumeJni, jint index) {
    LOCK;
    report("mediaPlayerGetPublishVolume", playerCode(index, false), Kv()("index", index));
    return g_players.count(index) ? g_players[index].publishVolume : 0;
}

MP_API(jint, setPlaySpeedJni, jint index, jfloat speed) {
    LOCK;
    int code = playerCode(index, false) ? playerCode(index, false) : (speed < 0.5f || speed > 4.0f) ? ERR_PARAM_INVALID : 0;
    if (code == 0) {
        g_players[index].speed = speed;
    }
    return report("mediaPlayerSetPlaySpeed", code, Kv()("index", index)("speed", speed));
}

MP_API(jint, setProgressIntervalJni, jint index, jlong interval) {
    LOCK;
    int code = playerCode(index, false) ? playerCode(index, false) : rangeCode(interval, kMediaTickMs, 60000);
    if (code == 0) {
        g_players[index].progressInterval = interval;
    }
    return report("mediaPlayerSetProgressInterval", code, Kv()("index", index)("millisecond", interval));
}

MP_API(jlong, getTotalDurationJni, jint index) {
    LOCK;
    report("mediaPlayerGetTotalDuration", playerCode(index, false), Kv()("index", index));
    return g_players.count(index) ? g_players[index].media.duration() : 0;
}

MP_API(jlong, getCurrentProgressJni, jint index) {
    LOCK;
    report("mediaPlayerGetCurrentProgress", playerCode(index, false), Kv()("index", index));
    return g_players.count(index) ? (jlong) g_players[index].position : 0;
}

MP_API(jint, getCurrentStateJni, jint index) {
    LOCK;
    report("mediaPlayerGetCurrentState", playerCode(index, false), Kv()("index", index));
    return g_players.count(index) ? g_players[index].state : MEDIA_NO_PLAY;
}

// A WAV file has one audio track.
MP_API(jint, getAudioTrackCount, jint index) {
    LOCK;
    int code = playerCode(index, true);
    report("mediaPlayerGetAudioTrackCount", code, Kv()("index", index));
    return code == 0 ? 1 : 0;
}

MP_API(jint, setAudioTrackIndex, jint index, jint track) {
    LOCK;
    int code = playerCode(index, true) ? playerCode(index, true) : track == 0 ? 0 : ERR_PARAM_INVALID;
    return report("mediaPlayerSetAudioTrackIndex", code, Kv()("index", index)("audioTrackIndex", track));
}

MP_API(jint, setVoiceChangerParam, jint index, jfloat pitch, jint audioChannel) {
    LOCK;
    int code = playerCode(index, false) ? playerCode(index, false) : (pitch < -8 || pitch > 8) ? ERR_PARAM_INVALID : rangeCode(audioChannel, 0, 2);
    return report("mediaPlayerSetVoiceChangerParam", code, Kv()("index", index)("pitch", pitch)("audioChannel", audioChannel));
}

MP_API(jint, setActiveAudioChannelJni, jint index, jint audioChannel) {
    LOCK;
    int code = playerCode(index, false) ? playerCode(index, false) : rangeCode(audioChannel, 0, 2);
    return report("mediaPlayerSetActiveAudioChannel", code, Kv()("index", index)("audioChannel", audioChannel));
}

MP_API(jint, enableSoundLevelMonitor, jint index, jboolean enable, jint millisecond) {
    LOCK;
    int code = playerCode(index, false) ? playerCode(index, false) : enable ? rangeCode(millisecond, 100, 3000) : 0;
    if (code == 0) {
        g_players[index].soundLevelMs = enable ? millisecond : 0;
    }
    return report("mediaPlayerEnableSoundLevelMonitor", code, Kv()("index", index)("enable", (bool) enable)("millisecond", millisecond));
}

MP_API(jint, enableFrequencySpectrumMonitor, jint index, jboolean enable, jint millisecond) {
    LOCK;
    int code = playerCode(index, false) ? playerCode(index, false) : enable ? rangeCode(millisecond, 100, 3000) : 0;
    if (code == 0) {
        g_players[index].spectrumMs = enable ? millisecond : 0;
    }
    return report("mediaPlayerEnableFrequencySpectrumMonitor", code, Kv()("index", index)("enable", (bool) enable)("millisecond", millisecond));
}

// The caller passes enable, then the index.
MP_API(jint, enableAudioDataJni, jboolean enable, jint index) {
    LOCK;
    int code = playerCode(index, false);
    if (code == 0) {
        g_players[index].audioData = enable;
    }
    return report("mediaPlayerEnableAudioData", code, Kv()("index", index)("enable", (bool) enable));
}

// The stand-in decodes no video, so no video frame follows.
MP_API(jint, enableVideoDataJni, jint index, jboolean enable, jint format) {
    LOCK;
    return report("mediaPlayerEnableVideoData", playerCode(index, false), Kv()("index", index)("enable", (bool) enable)("format", format));
}

MP_API(jint, enableAccurateSeek, jint index, jboolean enable, jobject config) {
    LOCK;
    int code = playerCode(index, false) ? playerCode(index, false) : enable && config == nullptr ? ERR_PARAM_INVALID : 0;
    return report("mediaPlayerEnableAccurateSeek", code, Kv()("index", index)("enable", (bool) enable));
}

MP_API(jint, setNetWorkResourceMaxCache, jint index, jint time, jint size) {
    LOCK;
    int code = playerCode(index, false) ? playerCode(index, false) : time < 0 || size < 0 ? ERR_PARAM_INVALID : 0;
    return report("mediaPlayerSetNetWorkResourceMaxCache", code, Kv()("index", index)("time", time)("size", size));
}

// A local file is cached whole: what is left of it from the current position.
MP_API(jint, getNetWorkResourceCache, jint index, jobject cache) {
    LOCK;
    int code = playerCode(index, true);
    report("mediaPlayerGetNetWorkResourceCache", code, Kv()("index", index));
    if (code == 0) {
        MediaPlayer& p = g_players[index];
        setInt(env, cache, "time", (int) (p.media.duration() - p.position));
        setInt(env, cache, "size", (int) (p.media.pcm.size() - p.media.offset(p.position)));
    }
    return code;
}

MP_API(jint, setNetWorkBufferThreshold, jint index, jint threshold) {
    LOCK;
    int code = playerCode(index, false) ? playerCode(index, false) : threshold < 0 ? ERR_PARAM_INVALID : 0;
    return report("mediaPlayerSetNetWorkBufferThreshold", code, Kv()("index", index)("threshold", threshold));
}

// A WAV resource has no video: its width, height and frame rate are 0.
MP_API(jint, getMediaInfoJni, jint index, jobject mediaInfo) {
    LOCK;
    return report("mediaPlayerGetMediaInfo", playerCode(index, true), Kv()("index", index));
}

// ---------------------------------------------------------------------------------------------
// Media data publisher: its files play one after another.

struct MediaDataPublisher {
    std::deque<std::string> files;
    std::string current;
    Media media;
    double position = 0;
};

static std::map<int, MediaDataPublisher> g_publishers;
static int g_nextPublisher = 0;

#define MD_API(ret, name, ...) extern "C" JNIEXPORT ret JNICALL Java_im_zego_zegoexpress_internal_ZegoMediaDataJniApi_##name(JNIEnv* env, jclass, ##__VA_ARGS__)

static void dataEvent(const char* name, std::vector<Arg> args) {
    event(name, args, kEventDelayMs, &g_mediaDataCallback);
}

// Opens the next file in the queue; a missing or unsupported one is closed with an error and skipped.
static void openNextFile(int index, MediaDataPublisher& publisher) {
    while (publisher.current.empty() && !publisher.files.empty()) {
        std::string path = publisher.files.front();
        publisher.files.pop_front();
        publisher.media = Media();
        publisher.position = 0;
        dataEvent("onMediaDataPublisherFileOpen", {index, path});
        if (loadWav(path, publisher.media)) {
            publisher.current = path;
            dataEvent("onMediaDataPublisherFileDataBegin", {index, path});
        } else {
            dataEvent("onMediaDataPublisherFileClose", {index, ERR_FILE_NOT_FOUND, path});
        }
    }
    if (!publisher.current.empty()) {
        repeat("publisher" + std::to_string(index), kMediaTickMs, [index](JNIEnv*) {
            LOCK;
            auto found = g_publishers.find(index);
            if (found == g_publishers.end() || found->second.current.empty()) {
                return;
            }
            MediaDataPublisher& p = found->second;
            p.position += kMediaTickMs;
            if (p.position >= p.media.duration()) {
                dataEvent("onMediaDataPublisherFileDataEnd", {index, p.current});
                dataEvent("onMediaDataPublisherFileClose", {index, 0, p.current});
                p.current.clear();
                g_monitors["publisher" + std::to_string(index)]++;
                openNextFile(index, p);
            }
        });
    }
}

// Drops each publisher's current file and queue, and so its events; the publishers stay.
static void stopMediaDataPublishers() {
    for (auto& item : g_publishers) {
        g_monitors["publisher" + std::to_string(item.first)]++;
        item.second = MediaDataPublisher();
    }
}

static int publisherCode(int index) {
    return engineCode() ? engineCode() : g_publishers.count(index) ? 0 : ERR_PARAM_INVALID;
}

MD_API(jint, createMediaDataPublisher, jint mediaDataFlags, jint channel) {
    LOCK;
    int code = channelCode(channel);
    report("createMediaDataPublisher", code, Kv()("mode", mediaDataFlags)("channel", channel));
    if (code != 0) {
        return -1;
    }
    g_publishers[g_nextPublisher] = MediaDataPublisher();
    return g_nextPublisher++;
}

MD_API(jint, destroyMediaDataPublisher, jint index) {
    LOCK;
    int code = publisherCode(index);
    g_monitors["publisher" + std::to_string(index)]++;
    g_publishers.erase(index);
    return report("destroyMediaDataPublisher", code, Kv()("index", index));
}

MD_API(jint, addMediaFilePath, jint index, jstring path, jboolean isClear) {
    LOCK;
    std::string file = str(env, path);
    int code = publisherCode(index) ? publisherCode(index) : file.empty() ? ERR_PARAM_INVALID : 0;
    report("addMediaFilePath", code, Kv()("index", index)("path", file)("isClear", (bool) isClear));
    if (code == 0) {
        MediaDataPublisher& p = g_publishers[index];
        if (isClear) {
            p.files.clear();
        }
        p.files.push_back(file);
        openNextFile(index, p);
    }
    return code;
}

MD_API(jint, reset, jint index) {
    LOCK;
    int code = publisherCode(index);
    report("mediaDataPublisherReset", code, Kv()("index", index));
    if (code == 0) {
        g_monitors["publisher" + std::to_string(index)]++;
        g_publishers[index] = MediaDataPublisher();
    }
    return code;
}

MD_API(jint, setVideoSendDelayTime, jint index, jint time) {
    LOCK;
    int code = publisherCode(index) ? publisherCode(index) : rangeCode(time, 0, 100);
    return report("setVideoSendDelayTime", code, Kv()("index", index)("time", time));
}

MD_API(jint, seekTo, jint index, jlong millisecond) {
    LOCK;
    int code = publisherCode(index);
    if (code == 0 && (g_publishers[index].current.empty() || millisecond < 0 || millisecond > g_publishers[index].media.duration())) {
        code = ERR_PARAM_INVALID;
    }
    if (code == 0) {
        g_publishers[index].position = millisecond;
    }
    return report("mediaDataPublisherSeekTo", code, Kv()("index", index)("millisecond", millisecond));
}

MD_API(jlong, getTotalDuration, jint index) {
    LOCK;
    report("mediaDataPublisherGetTotalDuration", publisherCode(index), Kv()("index", index));
    return g_publishers.count(index) ? g_publishers[index].media.duration() : 0;
}

MD_API(jlong, getCurrentDuration, jint index) {
    LOCK;
    report("mediaDataPublisherGetCurrentDuration", publisherCode(index), Kv()("index", index));
    return g_publishers.count(index) ? (jlong) g_publishers[index].position : 0;
}
