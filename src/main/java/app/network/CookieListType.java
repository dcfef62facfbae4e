package app.network;

import com.google.gson.reflect.TypeToken;

import okhttp3.Cookie;

import java.util.ArrayList;

// Type token for deserializing the stored cookie list.
public final class CookieListType extends TypeToken<ArrayList<Cookie>> {
}
