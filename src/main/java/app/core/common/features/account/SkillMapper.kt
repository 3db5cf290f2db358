package app.core.common.features.account

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * A chosen skill as the update call sends it: its name, and its id when it is one of the server's
 * skills (typed skills carry id -1 and are sent by name alone, for the server to create).
 */
object SkillMapper : (JsonElement) -> JsonObject {
    override fun invoke(skill: JsonElement): JsonObject {
        val source = skill.asJsonObject
        val mapped = JsonObject()
        mapped.addProperty("name", source.getAsJsonPrimitive("name").asString)
        val id = source.get("id")
        if (id != null && id.isJsonPrimitive && id.asLong != -1L) {
            mapped.addProperty("id", id.asLong)
        }
        return mapped
    }
}
