/*
 * Builds static key translation data once, when the class loads: a map from key code to key
 * identifier, an empty map, and three groups that tie a KeyEvent meta-state flag to pairs of
 * identifiers. The first value in each group pair is an identifier that the table itself produces;
 * for example, code 29 maps to 458976, and the ctrl group pairs 458976 with 8589934848. A caller
 * can therefore go from a code to its identifier, and from there to a meta flag. The class holds
 * only static members.
 */
package unnamed;

import android.view.KeyEvent;

public abstract class KeyMappings {

    // Key code to key identifier table; several key codes may share one identifier.
    public static final LongLongMap translationTable;
    public static final LongLongMap emptyTable;
    public static final KeyGroup[] entryGroups;

    static {
        // Filled through a local variable and published to the static final field only after every
        // put.
        LongLongMap table = new LongLongMap(0);

        // Blank lines group the entries, and the two puts inside a pair block map two codes to one
        // identifier.
        table.put(464L, 18L);
        table.put(205L, 20L);

        table.put(142L, 65666L);
        table.put(143L, 65667L);

        // Two parallel code runs share consecutive identifiers: 256 and 288 both give 392961, up
        // to 271 and 303, which both give 392976, so each identifier in this range has two
        // sources.
        table.put(256L, 392961L);
        table.put(288L, 392961L);

        table.put(257L, 392962L);
        table.put(289L, 392962L);

        table.put(258L, 392963L);
        table.put(290L, 392963L);

        table.put(259L, 392964L);
        table.put(291L, 392964L);

        table.put(260L, 392965L);
        table.put(292L, 392965L);

        table.put(261L, 392966L);
        table.put(293L, 392966L);

        table.put(262L, 392967L);
        table.put(294L, 392967L);

        table.put(263L, 392968L);
        table.put(295L, 392968L);

        table.put(264L, 392969L);
        table.put(296L, 392969L);

        table.put(265L, 392970L);
        table.put(297L, 392970L);

        table.put(266L, 392971L);
        table.put(298L, 392971L);

        table.put(267L, 392972L);
        table.put(299L, 392972L);

        table.put(268L, 392973L);
        table.put(300L, 392973L);

        table.put(269L, 392974L);
        table.put(301L, 392974L);

        table.put(270L, 392975L);
        table.put(302L, 392975L);

        table.put(271L, 392976L);
        table.put(303L, 392976L);

        // From here each code has its own identifier, but not in code order: 310 gives 392980, 312
        // gives 392981, 316 gives 392982 and 311 gives 392983, so an identifier cannot be computed
        // from an offset.
        table.put(304L, 392977L);
        table.put(305L, 392978L);
        table.put(306L, 392979L);

        table.put(310L, 392980L);

        table.put(312L, 392981L);
        table.put(316L, 392982L);

        table.put(311L, 392983L);

        table.put(313L, 392984L);
        table.put(314L, 392985L);

        table.put(315L, 392986L);
        table.put(317L, 392987L);

        table.put(318L, 392988L);

        table.put(307L, 392989L);
        table.put(308L, 392990L);
        table.put(309L, 392991L);

        // These identifiers run 458756 to 458781 without gaps, while the codes are scattered, for
        // example 30 gives 458756 and 48 gives 458757.
        table.put(30L, 458756L);
        table.put(48L, 458757L);
        table.put(46L, 458758L);
        table.put(32L, 458759L);
        table.put(18L, 458760L);
        table.put(33L, 458761L);
        table.put(34L, 458762L);
        table.put(35L, 458763L);
        table.put(23L, 458764L);
        table.put(36L, 458765L);
        table.put(37L, 458766L);
        table.put(38L, 458767L);
        table.put(50L, 458768L);
        table.put(49L, 458769L);
        table.put(24L, 458770L);
        table.put(25L, 458771L);
        table.put(16L, 458772L);
        table.put(19L, 458773L);
        table.put(31L, 458774L);
        table.put(20L, 458775L);
        table.put(22L, 458776L);
        table.put(47L, 458777L);
        table.put(17L, 458778L);
        table.put(45L, 458779L);
        table.put(21L, 458780L);
        table.put(44L, 458781L);

        // In this run the mapping is linear: identifier = code + 458780, so 2 gives 458782 and 11
        // gives 458791.
        table.put(2L, 458782L);
        table.put(3L, 458783L);
        table.put(4L, 458784L);
        table.put(5L, 458785L);
        table.put(6L, 458786L);
        table.put(7L, 458787L);
        table.put(8L, 458788L);
        table.put(9L, 458789L);
        table.put(10L, 458790L);
        table.put(11L, 458791L);

        table.put(28L, 458792L);
        table.put(1L, 458793L);
        table.put(14L, 458794L);
        table.put(15L, 458795L);
        table.put(57L, 458796L);
        table.put(12L, 458797L);
        table.put(13L, 458798L);
        table.put(26L, 458799L);
        table.put(27L, 458800L);

        // 43 and 86 share 458801, and no code in the table produces 458802.
        table.put(43L, 458801L);
        table.put(86L, 458801L);

        table.put(39L, 458803L);
        table.put(40L, 458804L);
        table.put(41L, 458805L);
        table.put(51L, 458806L);
        table.put(52L, 458807L);
        table.put(53L, 458808L);
        table.put(58L, 458809L);
        table.put(59L, 458810L);
        table.put(60L, 458811L);
        table.put(61L, 458812L);
        table.put(62L, 458813L);
        table.put(63L, 458814L);
        table.put(64L, 458815L);
        table.put(65L, 458816L);
        table.put(66L, 458817L);
        table.put(67L, 458818L);
        table.put(68L, 458819L);
        table.put(87L, 458820L);
        table.put(88L, 458821L);
        table.put(99L, 458822L);
        table.put(70L, 458823L);

        // Shared targets like this one (also 104/177, 109/178, 127/139, 116/152, 95/121) make a
        // reverse lookup from identifier to code ambiguous.
        table.put(119L, 458824L);
        table.put(411L, 458824L);

        table.put(110L, 458825L);
        table.put(102L, 458826L);

        table.put(104L, 458827L);
        table.put(177L, 458827L);

        table.put(111L, 458828L);
        table.put(107L, 458829L);

        table.put(109L, 458830L);
        table.put(178L, 458830L);

        table.put(106L, 458831L);
        table.put(105L, 458832L);
        table.put(108L, 458833L);
        table.put(103L, 458834L);
        table.put(69L, 458835L);
        table.put(98L, 458836L);
        table.put(55L, 458837L);
        table.put(74L, 458838L);
        table.put(78L, 458839L);
        table.put(96L, 458840L);
        table.put(79L, 458841L);
        table.put(80L, 458842L);
        table.put(81L, 458843L);
        table.put(75L, 458844L);
        table.put(76L, 458845L);
        table.put(77L, 458846L);
        table.put(71L, 458847L);
        table.put(72L, 458848L);
        table.put(73L, 458849L);
        table.put(82L, 458850L);
        table.put(83L, 458851L);

        // No code in the table produces 458852, so the identifier sequence skips it.
        table.put(127L, 458853L);
        table.put(139L, 458853L);

        table.put(116L, 458854L);
        table.put(152L, 458854L);

        table.put(117L, 458855L);
        table.put(183L, 458856L);
        table.put(184L, 458857L);
        table.put(185L, 458858L);
        table.put(186L, 458859L);
        table.put(187L, 458860L);
        table.put(188L, 458861L);
        table.put(189L, 458862L);
        table.put(190L, 458863L);
        table.put(191L, 458864L);
        table.put(192L, 458865L);
        table.put(193L, 458866L);
        table.put(194L, 458867L);
        table.put(134L, 458868L);
        table.put(138L, 458869L);
        table.put(353L, 458871L);
        table.put(129L, 458873L);
        table.put(131L, 458874L);
        table.put(137L, 458875L);
        table.put(133L, 458876L);
        table.put(135L, 458877L);
        table.put(136L, 458878L);
        table.put(113L, 458879L);
        table.put(115L, 458880L);
        table.put(114L, 458881L);

        table.put(95L, 458885L);
        table.put(121L, 458885L);

        // The identifiers jump here (458887, 458889, 458890, 458891, 458898, …), so only the
        // listed identifiers can come out of the table.
        table.put(89L, 458887L);
        table.put(124L, 458889L);
        table.put(92L, 458890L);
        table.put(94L, 458891L);
        table.put(90L, 458898L);
        table.put(91L, 458899L);
        table.put(130L, 458915L);
        table.put(179L, 458934L);
        table.put(180L, 458935L);
        // Codes 29, 42, 56, 125, 97, 54, 100 and 126 give 458976 to 458983; six of these
        // identifiers reappear as the first values in entryGroups.
        table.put(29L, 458976L);
        table.put(42L, 458977L);
        table.put(56L, 458978L);
        table.put(125L, 458979L);
        table.put(97L, 458980L);
        table.put(54L, 458981L);
        table.put(100L, 458982L);
        table.put(126L, 458983L);
        // A separate identifier range starting at 786528, again with gaps and with shared pairs
        // such as 200/207, 128/166, 161/162, 155/215 and 160/206.
        table.put(358L, 786528L);
        table.put(370L, 786529L);
        table.put(225L, 786543L);
        table.put(224L, 786544L);
        table.put(405L, 786563L);
        table.put(174L, 786580L);
        table.put(402L, 786588L);
        table.put(403L, 786589L);

        table.put(200L, 786608L);
        table.put(207L, 786608L);

        table.put(201L, 786609L);
        table.put(167L, 786610L);
        table.put(208L, 786611L);
        table.put(168L, 786612L);
        table.put(163L, 786613L);
        table.put(165L, 786614L);

        table.put(128L, 786615L);
        table.put(166L, 786615L);

        table.put(161L, 786616L);
        table.put(162L, 786616L);

        table.put(164L, 786637L);
        table.put(209L, 786661L);

        table.put(155L, 786826L);
        table.put(215L, 786826L);

        table.put(429L, 786829L);
        table.put(397L, 786830L);
        table.put(583L, 786891L);

        table.put(160L, 786947L);
        table.put(206L, 786947L);

        table.put(210L, 786952L);
        table.put(217L, 786977L);
        table.put(159L, 786981L);
        table.put(156L, 786986L);
        table.put(182L, 787065L);

        translationTable = table;
        emptyTable = new LongLongMap();
        // Groups come in ctrl, shift, alt order, with two pairs each; the second values run
        // 8589934848 to 8589934853 across all three groups in that order, and the first values are
        // the table's identifiers for codes 29/97, 42/54 and 56/100.
        entryGroups = new KeyGroup[]{
                new KeyGroup(KeyEvent.META_CTRL_ON, new KeyPair[]{
                        new KeyPair(458976L, 8589934848L),
                        new KeyPair(458980L, 8589934849L)
                }),
                new KeyGroup(KeyEvent.META_SHIFT_ON, new KeyPair[]{
                        new KeyPair(458977L, 8589934850L),
                        new KeyPair(458981L, 8589934851L)
                }),
                new KeyGroup(KeyEvent.META_ALT_ON, new KeyPair[]{
                        new KeyPair(458978L, 8589934852L),
                        new KeyPair(458982L, 8589934853L)
                })
        };
    }
}
