/*
 * Supplies a fixed table of international dialing codes, each paired with an English and a Chinese
 * country name. The single method builds the whole table as CountryNum objects in one pass and
 * returns it. There is no lookup, caching or shared state here, so every call rebuilds the same
 * 192 entries in the same order. Callers that search, sort, filter or index the list do that work
 * on their side, and the order written below is exactly the order they receive.
 */
package com.talbeto.ecall.e_call.util;

import com.talbeto.ecall.e_call.entity.CountryNum;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields, so instances carry no state and any instance returns an equal list. Because
 * getAllData is an instance method, callers need an object even though nothing is kept between
 * calls.
 */
public class CountryChineseUtils {

    /*
        Method Name: getAllData
          Function: 获取所有的数据
     */
    public List<CountryNum> getAllData() {
        // A new ArrayList is created on each call, so a caller may add, remove or reorder entries
        // without changing what the next call returns. The cost is building all 192 objects every
        // time, so a caller that reads the table repeatedly can hold on to one returned list.
        List<CountryNum> countryNumList = new ArrayList<>();
        // Each entry passes the code first, as a digit string with no plus sign or leading zero,
        // then the English name, then the Chinese name. Codes are one to four digits long, so
        // comparing them as text differs from comparing them as numbers: "1264" sorts before "20"
        // as a string but after it as an integer.
        countryNumList.add(new CountryNum("244","Angola","安哥拉"));
        countryNumList.add(new CountryNum("93","Afghanistan","阿富汗"));
        countryNumList.add(new CountryNum("355","Albania","阿尔巴尼亚"));
        countryNumList.add(new CountryNum("213","Algeria","阿尔及利亚"));
        countryNumList.add(new CountryNum("376","Andorra","安道尔共和国"));
        countryNumList.add(new CountryNum("1264","Anguilla","安圭拉岛"));
        countryNumList.add(new CountryNum("1268","Antigua and Barbuda","安提瓜和巴布达"));
        countryNumList.add(new CountryNum("54","Argentina","阿根廷"));
        countryNumList.add(new CountryNum("247","Ascension","阿森松"));
        countryNumList.add(new CountryNum("61","Australia","澳大利亚"));
        countryNumList.add(new CountryNum("43","Austria","奥地利"));
        countryNumList.add(new CountryNum("994","Azerbaijan","阿塞拜疆"));
        // Entries are grouped by the first letter of the Chinese name's pinyin reading rather than
        // by the English name. That is why Egypt, Estonia, Ireland and Oman sit in the A group
        // here: 埃及, 爱沙尼亚, 爱尔兰 and 阿曼 all begin with A. Within a group the entries are not in
        // alphabetical order.
        countryNumList.add(new CountryNum("20","Egypt","埃及"));
        countryNumList.add(new CountryNum("372","Estonia","爱沙尼亚"));
        countryNumList.add(new CountryNum("251","Ethiopia","埃塞俄比亚"));
        countryNumList.add(new CountryNum("353","Ireland","爱尔兰"));
        countryNumList.add(new CountryNum("853","Macao","澳门"));
        countryNumList.add(new CountryNum("968","Oman","阿曼"));
        countryNumList.add(new CountryNum("971","United Arab Emirates","阿拉伯联合酋长国"));
        // The B group starts here and runs to Puerto Rico (波多黎各). Iceland, Pakistan, Panama and
        // Poland fall in it because their Chinese names, 冰岛, 巴基斯坦, 巴拿马 and 波兰, start with B in
        // pinyin.
        countryNumList.add(new CountryNum("1242","Bahamas","巴哈马"));
        countryNumList.add(new CountryNum("973","Bahrain","巴林"));
        countryNumList.add(new CountryNum("1246","Barbados","巴巴多斯"));
        countryNumList.add(new CountryNum("375","Belarus","白俄罗斯"));
        countryNumList.add(new CountryNum("32","Belgium","比利时"));
        countryNumList.add(new CountryNum("501","Belize","伯利兹"));
        countryNumList.add(new CountryNum("229","Benin","贝宁"));
        countryNumList.add(new CountryNum("1441","Bermuda Is.","百慕大群岛"));
        countryNumList.add(new CountryNum("591","Bolivia","玻利维亚"));
        countryNumList.add(new CountryNum("267","Botswana","博茨瓦纳"));
        countryNumList.add(new CountryNum("55","Brazil","巴西"));
        countryNumList.add(new CountryNum("359","Bulgaria","保加利亚"));
        countryNumList.add(new CountryNum("226","Burkina-faso","布基纳法索"));
        countryNumList.add(new CountryNum("257","Burundi","布隆迪"));
        countryNumList.add(new CountryNum("354","Iceland","冰岛"));
        countryNumList.add(new CountryNum("92","Pakistan","巴基斯坦"));
        countryNumList.add(new CountryNum("507","Panama","巴拿马"));
        countryNumList.add(new CountryNum("675","Papua New Cuinea","巴布亚新几内亚"));
        countryNumList.add(new CountryNum("595","Paraguay","巴拉圭"));
        countryNumList.add(new CountryNum("48","Poland","波兰"));
        countryNumList.add(new CountryNum("1787","Puerto Rico","波多黎各"));
        // North Korea (朝鲜) is the only entry under C; the D group follows, from Denmark to Togo.
        countryNumList.add(new CountryNum("850","North Korea","朝鲜"));
        countryNumList.add(new CountryNum("45","Denmark","丹麦"));
        countryNumList.add(new CountryNum("1809","Dominica Rep.","多米尼加共和国"));
        countryNumList.add(new CountryNum("49","Germany","德国"));
        countryNumList.add(new CountryNum("684","Samoa Eastern","东萨摩亚(美)"));
        countryNumList.add(new CountryNum("228","Togo","多哥"));
        countryNumList.add(new CountryNum("593","Ecuador","厄瓜多尔"));
        // Russia and Kazakstan below both carry "7", so a search from code "7" has two answers. A
        // search that stops at the first match returns Russia, because it is added earlier in the
        // list.
        countryNumList.add(new CountryNum("7","Russia","俄罗斯"));
        countryNumList.add(new CountryNum("358","Finland","芬兰"));
        countryNumList.add(new CountryNum("33","France","法国"));
        countryNumList.add(new CountryNum("594","French Guiana","法属圭亚那"));
        countryNumList.add(new CountryNum("63","Philippines","菲律宾"));
        countryNumList.add(new CountryNum("689","French Polynesia","法属玻利尼西亚"));
        countryNumList.add(new CountryNum("57","Colombia","哥伦比亚"));
        countryNumList.add(new CountryNum("242","Congo","刚果"));
        countryNumList.add(new CountryNum("506","Costa Rica","哥斯达黎加"));
        countryNumList.add(new CountryNum("53","Cuba","古巴"));
        countryNumList.add(new CountryNum("220","Gambia","冈比亚"));
        countryNumList.add(new CountryNum("995","Georgia","格鲁吉亚"));
        countryNumList.add(new CountryNum("1473","Grenada","格林纳达"));
        countryNumList.add(new CountryNum("1671","Guam","关岛"));
        countryNumList.add(new CountryNum("592","Guyana","圭亚那"));
        countryNumList.add(new CountryNum("509","Haiti","海地"));
        countryNumList.add(new CountryNum("504","Honduras","洪都拉斯"));
        countryNumList.add(new CountryNum("7","Kazakstan","哈萨克斯坦"));
        countryNumList.add(new CountryNum("82","Korea","韩国"));
        countryNumList.add(new CountryNum("599","Netheriands Antilles","荷属安的列斯"));
        countryNumList.add(new CountryNum("31","Netherlands","荷兰"));
        // Codes are not unique in this table: 1, 7, 1758 and 1784 each occur twice. A map
        // keyed by code keeps only one entry of each pair, and a lookup from code to country must
        // allow several matches.
        countryNumList.add(new CountryNum("1","Canada","加拿大"));
        countryNumList.add(new CountryNum("420","Czech Republic","捷克"));
        countryNumList.add(new CountryNum("253","Djibouti","吉布提"));
        countryNumList.add(new CountryNum("241","Gabon","加蓬"));
        countryNumList.add(new CountryNum("233","Ghana","加纳"));
        countryNumList.add(new CountryNum("224","Guinea","几内亚"));
        countryNumList.add(new CountryNum("855","Kampuchea (Cambodia)","柬埔寨"));
        countryNumList.add(new CountryNum("996","Kyrgyzstan","吉尔吉斯坦"));
        countryNumList.add(new CountryNum("263","Zimbabwe","津巴布韦"));
        countryNumList.add(new CountryNum("237","Cameroon","喀麦隆"));
        countryNumList.add(new CountryNum("1345","Cayman Is.","开曼群岛"));
        countryNumList.add(new CountryNum("682","Cook Is.","库克群岛"));
        countryNumList.add(new CountryNum("225","Ivory Coast","科特迪瓦"));
        countryNumList.add(new CountryNum("254","Kenya","肯尼亚"));
        countryNumList.add(new CountryNum("965","Kuwait","科威特"));
        countryNumList.add(new CountryNum("974","Qatar","卡塔尔"));
        countryNumList.add(new CountryNum("856","Laos","老挝"));
        countryNumList.add(new CountryNum("371","Latvia","拉脱维亚"));
        countryNumList.add(new CountryNum("961","Lebanon","黎巴嫩"));
        countryNumList.add(new CountryNum("266","Lesotho","莱索托"));
        countryNumList.add(new CountryNum("231","Liberia","利比里亚"));
        countryNumList.add(new CountryNum("218","Libya","利比亚"));
        countryNumList.add(new CountryNum("423","Liechtenstein","列支敦士登"));
        countryNumList.add(new CountryNum("370","Lithuania","立陶宛"));
        countryNumList.add(new CountryNum("352","Luxembourg","卢森堡"));
        countryNumList.add(new CountryNum("262","Reunion","留尼旺"));
        countryNumList.add(new CountryNum("40","Romania","罗马尼亚"));
        countryNumList.add(new CountryNum("880","Bangladesh","孟加拉国"));
        countryNumList.add(new CountryNum("95","Burma","缅甸"));
        countryNumList.add(new CountryNum("261","Madagascar","马达加斯加"));
        countryNumList.add(new CountryNum("265","Malawi","马拉维"));
        countryNumList.add(new CountryNum("60","Malaysia","马来西亚"));
        countryNumList.add(new CountryNum("960","Maldives","马尔代夫"));
        countryNumList.add(new CountryNum("223","Mali","马里"));
        countryNumList.add(new CountryNum("356","Malta","马耳他"));
        countryNumList.add(new CountryNum("1670","Mariana Is","马里亚那群岛"));
        countryNumList.add(new CountryNum("596","Martinique","马提尼克"));
        countryNumList.add(new CountryNum("230","Mauritius","毛里求斯"));
        countryNumList.add(new CountryNum("52","Mexico","墨西哥"));
        countryNumList.add(new CountryNum("373","Moldova Republic of","摩尔多瓦"));
        countryNumList.add(new CountryNum("377","Monaco","摩纳哥"));
        countryNumList.add(new CountryNum("976","Mongolia","蒙古"));
        countryNumList.add(new CountryNum("1664","Montserrat Is","蒙特塞拉特岛"));
        countryNumList.add(new CountryNum("212","Morocco","摩洛哥"));
        countryNumList.add(new CountryNum("258","Mozambique","莫桑比克"));
        // 美国 sorts under M by pinyin, which is why this second "1" entry appears here, far from
        // Canada.
        countryNumList.add(new CountryNum("1","United States of America","美国"));
        countryNumList.add(new CountryNum("51","Peru","秘鲁"));
        countryNumList.add(new CountryNum("264","Namibia","纳米比亚"));
        countryNumList.add(new CountryNum("977","Nepal","尼泊尔"));
        countryNumList.add(new CountryNum("505","Nicaragua","尼加拉瓜"));
        countryNumList.add(new CountryNum("227","Niger","尼日尔"));
        countryNumList.add(new CountryNum("234","Nigeria","尼日利亚"));
        countryNumList.add(new CountryNum("47","Norway","挪威"));
        countryNumList.add(new CountryNum("27","South Africa","南非"));
        countryNumList.add(new CountryNum("381","Yugoslavia","南斯拉夫"));
        countryNumList.add(new CountryNum("351","Portugal","葡萄牙"));
        countryNumList.add(new CountryNum("81","Japan","日本"));
        countryNumList.add(new CountryNum("46","Sweden","瑞典"));
        countryNumList.add(new CountryNum("41","Switzerland","瑞士"));
        countryNumList.add(new CountryNum("357","Cyprus","塞浦路斯"));
        countryNumList.add(new CountryNum("503","EI Salvador","萨尔瓦多"));
        // These two entries and the St.Lucia and St.Vincent entries further down repeat codes 1758
        // and 1784 under different English spellings. A list shown to users therefore shows each
        // of these places twice. A match on the English name finds only one of each pair. A match
        // on 圣卢西亚 finds both of its entries, because that Chinese name is the same in both.
        countryNumList.add(new CountryNum("1758","Saint Lueia","圣卢西亚"));
        countryNumList.add(new CountryNum("1784","Saint Vincent","圣文森特岛"));
        countryNumList.add(new CountryNum("378","San Marino","圣马力诺"));
        countryNumList.add(new CountryNum("239","Sao Tome and Principe","圣多美和普林西比"));
        countryNumList.add(new CountryNum("966","Saudi Arabia","沙特阿拉伯"));
        countryNumList.add(new CountryNum("221","Senegal","塞内加尔"));
        countryNumList.add(new CountryNum("248","Seychelles","塞舌尔"));
        countryNumList.add(new CountryNum("232","Sierra Leone","塞拉利昂"));
        countryNumList.add(new CountryNum("421","Slovakia","斯洛伐克"));
        countryNumList.add(new CountryNum("386","Slovenia","斯洛文尼亚"));
        countryNumList.add(new CountryNum("677","Solomon Is","所罗门群岛"));
        countryNumList.add(new CountryNum("252","Somali","索马里"));
        countryNumList.add(new CountryNum("94","Sri Lanka","斯里兰卡"));
        // Only this second pair differs in Chinese name from the first for 1784: 圣文森特 here against
        // 圣文森特岛 above.
        countryNumList.add(new CountryNum("1758","St.Lucia","圣卢西亚"));
        countryNumList.add(new CountryNum("1784","St.Vincent","圣文森特"));
        countryNumList.add(new CountryNum("249","Sudan","苏丹"));
        countryNumList.add(new CountryNum("597","Suriname","苏里南"));
        countryNumList.add(new CountryNum("268","Swaziland","斯威士兰"));
        // From 台湾省 onward the pinyin grouping continues through T, W, X, Y and Z. Examples are
        // Brunei (文莱) under W, Hongkong (香港) under X and the United Kingdom (英国) under Y.
        countryNumList.add(new CountryNum("886","Taiwan","台湾省"));
        countryNumList.add(new CountryNum("992","Tajikstan","塔吉克斯坦"));
        countryNumList.add(new CountryNum("255","Tanzania","坦桑尼亚"));
        countryNumList.add(new CountryNum("66","Thailand","泰国"));
        countryNumList.add(new CountryNum("676","Tonga","汤加"));
        countryNumList.add(new CountryNum("1868","Trinidad and Tobago","特立尼达和多巴哥"));
        countryNumList.add(new CountryNum("216","Tunisia","突尼斯"));
        countryNumList.add(new CountryNum("90","Turkey","土耳其"));
        countryNumList.add(new CountryNum("993","Turkmenistan","土库曼斯坦"));
        countryNumList.add(new CountryNum("673","Brunei","文莱"));
        countryNumList.add(new CountryNum("502","Guatemala","危地马拉"));
        countryNumList.add(new CountryNum("256","Uganda","乌干达"));
        countryNumList.add(new CountryNum("380","Ukraine","乌克兰"));
        countryNumList.add(new CountryNum("598","Uruguay","乌拉圭"));
        countryNumList.add(new CountryNum("998","Uzbekistan","乌兹别克斯坦"));
        countryNumList.add(new CountryNum("58","Venezuela","委内瑞拉"));
        countryNumList.add(new CountryNum("30","Greece","希腊"));
        countryNumList.add(new CountryNum("852","Hongkong","香港"));
        countryNumList.add(new CountryNum("36","Hungary","匈牙利"));
        countryNumList.add(new CountryNum("64","New Zealand","新西兰"));
        countryNumList.add(new CountryNum("685","Samoa Western","西萨摩亚"));
        countryNumList.add(new CountryNum("65","Singapore","新加坡"));
        countryNumList.add(new CountryNum("34","Spain","西班牙"));
        countryNumList.add(new CountryNum("963","Syria","叙利亚"));
        countryNumList.add(new CountryNum("374","Armenia","亚美尼亚"));
        countryNumList.add(new CountryNum("91","India","印度"));
        countryNumList.add(new CountryNum("62","Indonesia","印度尼西亚"));
        countryNumList.add(new CountryNum("98","Iran","伊朗"));
        countryNumList.add(new CountryNum("964","Iraq","伊拉克"));
        countryNumList.add(new CountryNum("972","Israel","以色列"));
        countryNumList.add(new CountryNum("39","Italy","意大利"));
        countryNumList.add(new CountryNum("1876","Jamaica","牙买加"));
        countryNumList.add(new CountryNum("962","Jordan","约旦"));
        countryNumList.add(new CountryNum("44","United Kiongdom","英国"));
        countryNumList.add(new CountryNum("84","Vietnam","越南"));
        countryNumList.add(new CountryNum("967","Yemen","也门"));
        countryNumList.add(new CountryNum("236","Central African Republic","中非共和国"));
        countryNumList.add(new CountryNum("235","Chad","乍得"));
        countryNumList.add(new CountryNum("56","Chile","智利"));
        countryNumList.add(new CountryNum("86","China","中国"));
        countryNumList.add(new CountryNum("350","Gibraltar","直布罗陀"));
        countryNumList.add(new CountryNum("243","Zaire","扎伊尔"));
        countryNumList.add(new CountryNum("260","Zambia","赞比亚"));
        // Nauru (瑙鲁) and Fiji (斐济) come after the Z group rather than under N and F. The returned
        // order therefore follows pinyin initials except for these last two entries.
        countryNumList.add(new CountryNum("674","Nauru","瑙鲁"));
        countryNumList.add(new CountryNum("679","Fiji","斐济"));
        // The list is returned without an unmodifiable wrapper, so it accepts additions and
        // removals. It is never null or empty, because all entries are added unconditionally
        // above.
        return countryNumList;
    }

}
