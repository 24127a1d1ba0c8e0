package ua.ixmelix.wire2.core.data

import ua.ixmelix.wire2.activities.base.CallsHistoryRepository

/**
 * Each instance gets its own empty permissionsMap. Most fields are var, and the generated equals
 * and hashCode cover all of them, so changing one after using an instance as a hash key or set
 * element breaks lookups.
 */
data class WireProblemLog(
    var osVersion: String, // Детали о используемой ОС (версия)
    var appVersion: String, // Детали о используемом приложении Wire (версия)
    var manufacturer: String, // Информация о производителе устройства
    val model: String, // Информация по модели устройства
    var login: String?, //Данные аккаунта пользователя (login)
    var callsCount: Int, //Количество всех звонков
    var successCallsCount: Int, //Количество успешных звонков
    val incoming: CallsHistoryRepository.CallsStatistic, //Статистика входящих вызовов
    val outgoing: CallsHistoryRepository.CallsStatistic, //Статистика исходящих вызовов
    var uploadErrors: List<CallsHistoryRepository.ErrorsStatistic>, // Список ошибок при отправке
    var synchronizationErrors: List<CallsHistoryRepository.ErrorsStatistic>, //Список ошибок при синхронизации
    var freeSpace: Long, //Количество свободного места
    var lastWiFiConnectionDate: Long?, //Последний раз подключение к WI-FI
    var drawOverlay: Boolean = false, //Разрешение на отображение поверх других окон
    var permissionsMap: HashMap<String, Boolean> = hashMapOf() //Состояние разрешений по имени
)
