package com.cysatia.app.data.repository

import com.cysatia.app.data.model.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject

class AuthRepository(private val api: ApiClient) {
    private val user = MutableStateFlow<User?>(null)
    val currentUser: StateFlow<User?> = user

    suspend fun login(email: String, password: String): Result<User> =
        signIn("/auth/login", JSONObject().put("email", email).put("password", password))

    suspend fun register(name: String, email: String, password: String): Result<User> =
        signIn("/auth/register", JSONObject().put("name", name).put("email", email).put("password", password))

    private suspend fun signIn(path: String, body: JSONObject): Result<User> =
        api.request(path, body).mapCatching { text ->
            val o = JSONObject(text)
            User(o.getString("name"), o.getString("email")).also { user.value = it }
        }
}
